package com.alvinor.mtbs.newmatan.share;

import android.os.Bundle;

/**
 * 商城的分享(应用内链接 nmtpage/share): 链接的 thumbimageurl、clickurl 作为分享的图片和地址
 */
public class ShareForSchemeActivity extends com.alvinor.mtbs.activity.ShareForSchemeActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("imageurl", getIntent().getStringExtra("thumbimageurl"));
		getIntent().putExtra("url", getIntent().getStringExtra("clickurl"));
		super.onCreate(savedInstanceState);
	}
}
