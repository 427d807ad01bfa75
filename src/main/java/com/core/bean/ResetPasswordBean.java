/*
 * Declares no members beyond what BaseBean itself supplies.
 */
package com.core.bean;

public class ResetPasswordBean extends BaseBean {
}
