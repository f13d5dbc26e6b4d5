package com.alvinor.mtbs.mystore.activity;

import com.alvinor.mtbs.activity.HtmlActivity;

/**
 * 我的店铺里的网页 (商城主页、我的店铺、员工精神、店铺按钮): 与 HtmlActivity 相同,
 * 读 extra "title"、"url"、"html_type"
 */
public class MyStoreHtmlActivity extends HtmlActivity {
}
