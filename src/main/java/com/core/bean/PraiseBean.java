package com.core.bean;

/**
 * Declares no members, so it carries only what BaseBean defines.
 */
public class PraiseBean extends BaseBean {
}
