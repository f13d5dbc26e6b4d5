package com.alvinor.mtbs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.bean.SystemInfo;
import com.alvinor.mtbs.common.SchemeUtil;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.ImageLoadOptions;

/**
 * 系统提示: 显示 extra "systeminfo" (SystemInfo 的 JSON) 的图片、标题和正文;
 * "查看" 打开它的链接, "关闭" 关掉提示
 */
public class ToastActivity extends BaseActivity {

	private SystemInfo info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_toast);
		info = GSONUtils.fromJson(getIntent().getStringExtra("systeminfo"), SystemInfo.class);
		if (info == null) {
			finish();
			return;
		}
		ImageView toast_img = (ImageView) findViewById(R.id.toast_img);
		TextView toast_title = (TextView) findViewById(R.id.toast_title);
		TextView toast_text = (TextView) findViewById(R.id.toast_text);
		View toast_open = findViewById(R.id.toast_open);

		toast_title.setText(info.getTitle());
		toast_text.setText(info.getText());
		if (info.getImg() == null || "".equals(info.getImg())) {
			toast_img.setVisibility(View.GONE);
		} else {
			ImageLoader.getInstance().displayImage(info.getImg(), toast_img, ImageLoadOptions.getPhotoOptions());
		}
		if (info.getLink() == null || "".equals(info.getLink())) {
			toast_open.setVisibility(View.GONE);
		}
		addOnClickListener(R.id.toast_open, R.id.toast_close);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.toast_open:
			SchemeUtil.startSchemeIntentAndHtml(mContext, info.getLink(), info.getTitle());
			finish();
			break;
		case R.id.toast_close:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void refeshData() throws Exception {
	}
}
