package com.alvinor.mtbs.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.bean.SystemInfo;
import com.alvinor.mtbs.common.SchemeUtil;
import com.alvinor.mtbs.util.GSONUtils;

/**
 * 重要系统消息(级别9)的弹窗: 显示标题与正文, 有链接时可查看
 */
public class ToastActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final SystemInfo info = GSONUtils.fromJson(getIntent().getStringExtra("systeminfo"), SystemInfo.class);
		if (info == null) {
			finish();
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this)
				.setTitle(info.getTitle())
				.setMessage(info.getText())
				.setNegativeButton(R.string.have_known, null);
		if (info.getLink() != null && !"".equals(info.getLink())) {
			builder.setPositiveButton(R.string.toast_see_detail, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					SchemeUtil.startSchemeIntentAndHtml(mContext, info.getLink(), info.getTitle());
				}
			});
		}
		builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				finish();
			}
		}).show();
	}

	@Override
	protected void refeshData() throws Exception {
	}
}
