/*
 * Response to recording an article click; it has only the common status fields.
 */
package com.core.bean;

public class AddArticleClickBean extends BaseBean {
}
