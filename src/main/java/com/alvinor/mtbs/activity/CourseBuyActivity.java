package com.alvinor.mtbs.activity;

import android.os.Bundle;
import android.view.View;

import com.alvinor.mtbs.R;

/**
 * 课程购买: 课程详情的"立即购买"打开它; 课程要到门店购买, 这里说明并可返回
 */
public class CourseBuyActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.course_buy);
		initTitle(getResources().getString(R.string.course_buy));
		initBack();
		addOnClickListener(R.id.course_buy_back);
	}

	@Override
	protected void refeshData() throws Exception {
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.course_buy_back) {
			finish();
		}
	}
}
