package com.alvinor.mtbs.mystore.tabhost;

import android.content.Intent;

/**
 * 我的店铺的子标签: 文字, 图标, 背景和显示时打开的Intent (同 tabhost.TabItem)
 */
public class TabItem extends com.alvinor.mtbs.tabhost.TabItem {

	public TabItem(String title, int icon, int bg, Intent intent) {
		super(title, icon, bg, intent);
	}
}
