package com.alvinor.mtbs.tabhost;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TabWidget;
import android.widget.TextView;

import com.alvinor.mtbs.R;

/**
 * Tab页基类: 子类在prepare()里准备子标签, 这里按getTabItemCount()建立每个标签
 */
@SuppressWarnings("deprecation")
public abstract class TabHostActivity extends android.app.TabActivity {

	private TabHost mTabHost;
	private TabWidget mTabWidget;
	private LayoutInflater mLayoutInflater;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.api_tab_host);
		mLayoutInflater = getLayoutInflater();
		mTabHost = getTabHost();
		mTabWidget = getTabWidget();
		prepare();
		initTabSpec();
	}

	private void initTabSpec() {
		int count = getTabItemCount();
		for (int i = 0; i < count; i++) {
			TextView tabItem = (TextView) mLayoutInflater.inflate(R.layout.api_tab_item, mTabWidget, false);
			setTabItemTextView(tabItem, i);
			TabSpec tabSpec = mTabHost.newTabSpec(getTabItemId(i));
			tabSpec.setIndicator(tabItem);
			tabSpec.setContent(getTabItemIntent(i));
			mTabHost.addTab(tabSpec);
		}
	}

	/** 在建立标签前准备子标签 */
	protected abstract void prepare();

	/** 设置标签的文字和图标 */
	protected abstract void setTabItemTextView(TextView textView, int position);

	/** 标签的Id */
	protected abstract String getTabItemId(int position);

	/** 标签显示时打开的Intent */
	protected abstract Intent getTabItemIntent(int position);

	/** 标签的个数 */
	protected abstract int getTabItemCount();

	protected void setCurrentTab(int index) {
		mTabHost.setCurrentTab(index);
	}
}
