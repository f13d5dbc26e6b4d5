package com.alvinor.mtbs.tabhost;

import android.content.Intent;

/**
 * 子标签: 文字, 图标, 背景和显示时打开的Intent
 */
public class TabItem {

	private String title;
	private int icon;
	private int bg;
	private Intent intent;

	public TabItem(String title, int icon, int bg, Intent intent) {
		this.title = title;
		this.icon = icon;
		this.bg = bg;
		this.intent = intent;
	}

	public String getTitle() {
		return title;
	}

	public int getIcon() {
		return icon;
	}

	public Intent getIntent() {
		return intent;
	}
}
