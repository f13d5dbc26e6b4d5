package com.alvinor.mtbs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.util.ImageLoadOptions;

/**
 * 查看网络图片: extra "imgurl" 为图片地址, 整屏显示, 点击图片关闭
 */
public class CommonNetPhotoActivity extends BaseActivity {

	private ImageView imageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_netphoto);
		initTitle(getResources().getString(R.string.common_photo_title));
		initBack();
		imageView = (ImageView) findViewById(R.id.image);
		String imgurl = getIntent().getStringExtra("imgurl");
		if (imgurl != null) {
			ImageLoader.getInstance().displayImage(imgurl.trim(), imageView, ImageLoadOptions.getPhotoOptions());
		}
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void refeshData() throws Exception {
	}
}
