package com.alvinor.mtbs.activity;

import android.app.TabActivity;
import android.content.Intent;

/**
 * Tab页的跳板: 显示时打开MTYG商城 (com.alvinor.mtbs.newmatan.MainActivity)
 */
public class SetepActivity extends BaseActivity {

	private boolean opened;

	/**
	 * 第一次显示时打开商城; 从商城返回时回到首页标签(不在Tab里时关闭自己)
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (opened) {
			opened = false;
			if (getParent() instanceof TabActivity) {
				((TabActivity) getParent()).getTabHost().setCurrentTab(0);
			} else {
				finish();
			}
			return;
		}
		opened = true;
		Intent intent = new Intent();
		intent.setClassName(this, "com.alvinor.mtbs.newmatan.MainActivity");
		startActivity(intent);
	}

	@Override
	protected void refeshData() throws Exception {
	}
}
