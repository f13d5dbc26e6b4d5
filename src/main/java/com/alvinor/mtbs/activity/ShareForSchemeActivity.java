package com.alvinor.mtbs.activity;

import android.os.Bundle;

import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * 分享(应用内链接 other/share 和卡券的分享): 以 extra 的 title、content、imageurl、url 打开分享面板后关闭
 */
public class ShareForSchemeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		oks.setTitle(getIntent().getStringExtra("title"));
		oks.setText(getIntent().getStringExtra("content"));
		oks.setImageUrl(getIntent().getStringExtra("imageurl"));
		oks.setUrl(getIntent().getStringExtra("url"));
		oks.show(this);
		finish();
	}

	@Override
	protected void refeshData() throws Exception {
	}
}
