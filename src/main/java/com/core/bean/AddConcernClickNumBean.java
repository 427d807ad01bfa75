/*
 * Response to recording a follow click; it has only the common status fields.
 */
package com.core.bean;

public class AddConcernClickNumBean extends BaseBean {
}
