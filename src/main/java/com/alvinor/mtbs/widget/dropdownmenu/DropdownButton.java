package com.alvinor.mtbs.widget.dropdownmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

/**
 * 下拉按钮: 显示当前选项的文字, 列表打开时为选中状态(箭头与文字颜色随 state_checked 变化)
 */
public class DropdownButton extends CheckedTextView {

    public DropdownButton(Context context) {
        super(context);
    }

    public DropdownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
