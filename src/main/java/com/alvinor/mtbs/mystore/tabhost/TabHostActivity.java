package com.alvinor.mtbs.mystore.tabhost;

/**
 * 我的店铺的Tab页基类: 与应用主Tab页共用 tabhost.TabHostActivity 的标签建立方式
 */
public abstract class TabHostActivity extends com.alvinor.mtbs.tabhost.TabHostActivity {
}
