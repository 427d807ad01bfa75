/*
 * Response to recording a quick-test click; it has only the common status fields.
 */
package com.core.bean;

public class AddQuickTestClickBean extends BaseBean {
}
