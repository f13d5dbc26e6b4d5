package com.alvinor.mtbs.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * 控件尺寸工具
 */
public class ViewUtils {

	/** 把控件(放在 RelativeLayout 等容器里的)高度设为 height 像素 */
	public static void setRelativeLayoutViewHight(View view, int height) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
		}
		params.height = height;
		view.setLayoutParams(params);
	}
}
