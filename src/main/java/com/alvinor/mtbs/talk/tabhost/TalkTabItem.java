package com.alvinor.mtbs.talk.tabhost;

import android.content.Intent;

import com.alvinor.mtbs.tabhost.TabItem;

/**
 * 聊天的子标签: 文字, 图标, 背景和显示时打开的Intent (与主界面的子标签相同)
 */
public class TalkTabItem extends TabItem {

	public TalkTabItem(String title, int icon, int bg, Intent intent) {
		super(title, icon, bg, intent);
	}
}
