package com.alvinor.mtbs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.bean.SystemInfo;
import com.alvinor.mtbs.common.SchemeUtil;
import com.alvinor.mtbs.util.GSONUtils;

/**
 * 系统消息弹窗: 显示聊天里收到的系统消息(extra "systeminfo" 为 SystemInfo 的 JSON), 有链接时"查看"打开它
 */
public class ToastActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_toast);
		final SystemInfo info = GSONUtils.fromJson(getIntent().getStringExtra("systeminfo"), SystemInfo.class);
		TextView title = (TextView) findViewById(R.id.toast_title);
		TextView text = (TextView) findViewById(R.id.toast_text);
		TextView open = (TextView) findViewById(R.id.toast_open);
		if (info != null) {
			title.setText(info.getTitle());
			text.setText(info.getText());
		}
		if (info != null && info.getLink() != null && !"".equals(info.getLink())) {
			open.setVisibility(View.VISIBLE);
			open.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SchemeUtil.startSchemeIntent(mContext, info.getLink());
					finish();
				}
			});
		} else {
			open.setVisibility(View.GONE);
		}
		findViewById(R.id.toast_close).setOnClickListener(new View.OnClickListener() {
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
