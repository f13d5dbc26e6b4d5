package com.alvinor.mtbs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alvinor.mtbs.R;

/**
 * 签到: 考勤打卡与考勤记录的入口
 */
public class SignIn_MainActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signin_main);
		initTitle(getString(R.string.signin_title));
		initBack();
		addOnClickListener(R.id.signin_tv_punchclock, R.id.signin_tv_loglist);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.signin_tv_punchclock:
				startActivity(new Intent(mContext, CheckWork_PunckClockActivityFrist.class));
				break;
			case R.id.signin_tv_loglist:
				startActivity(new Intent(mContext, CheckWork_MonthListActivity.class));
				break;
			default:
				break;
		}
	}

	@Override
	protected void refeshData() throws Exception {
	}
}
