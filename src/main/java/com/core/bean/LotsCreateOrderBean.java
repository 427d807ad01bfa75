/*
 * Declares nothing beyond BaseBean and gives it a separate type name.
 */
package com.core.bean;

public class LotsCreateOrderBean extends BaseBean {
}
