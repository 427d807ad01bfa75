/*
 * A vertical LinearLayoutManager with reverseLayout on, so item 0 sits at the bottom and later
 * items stack upward.
 */
package com.common.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 从底部开始排列的纵向列表(聊天), 第0项在最下方
 */
public class ReverseLayoutManager extends LinearLayoutManager {

    public ReverseLayoutManager(Context context) {
        super(context, VERTICAL, true);
    }
}
