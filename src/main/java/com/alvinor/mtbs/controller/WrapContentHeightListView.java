package com.alvinor.mtbs.controller;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 高度按全部行展开的 ListView (同 widget.WrapContentHeightListView), 用于首页会员卡列表
 */
public class WrapContentHeightListView extends com.alvinor.mtbs.widget.WrapContentHeightListView {

    public WrapContentHeightListView(Context context) {
        super(context);
    }

    public WrapContentHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapContentHeightListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
