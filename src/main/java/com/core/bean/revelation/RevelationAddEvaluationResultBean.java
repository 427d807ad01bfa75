/*
 * Declares no members beyond what BaseBean itself supplies.
 */
package com.core.bean.revelation;

import com.core.bean.BaseBean;

public class RevelationAddEvaluationResultBean extends BaseBean {
}
