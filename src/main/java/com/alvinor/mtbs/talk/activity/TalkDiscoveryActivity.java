package com.alvinor.mtbs.talk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.sweep.CaptureActivity;
import com.alvinor.mtbs.tabhost.TabActivity;
import com.alvinor.mtbs.talk.base.TalkBaseActivity;
import com.alvinor.mtbs.talk.tabhost.TalkTabActivity;
import com.alvinor.mtbs.util.AppToast;

/**
 * 聊天的"发现"标签: 朋友圈、聊天室、扫一扫、附近的人、服务号的入口. 左上角回到移动门店.
 */
public class TalkDiscoveryActivity extends TalkBaseActivity {

	private static long firstTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.talk_activity_discovery);
		initTitle(getIntent().getStringExtra("title") != null ? getIntent().getStringExtra("title")
				: getResources().getString(R.string.tabhost_discovery));
		initBack();
		addOnClickListener(R.id.discovery_rl_friendsring, R.id.discovery_rl_chatroom, R.id.discovery_rl_sweep,
				R.id.discovery_rl_near, R.id.discovery_rl_service);
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.discovery_rl_friendsring:
			intent = new Intent(mContext, TalkFriendsRingListActivity.class);
			break;
		case R.id.discovery_rl_chatroom:
			intent = new Intent(mContext, TalkChatRoomActivity.class);
			break;
		case R.id.discovery_rl_sweep:
			intent = new Intent(mContext, CaptureActivity.class);
			break;
		case R.id.discovery_rl_near:
			intent = new Intent(mContext, TalkNearListActivity.class);
			break;
		case R.id.discovery_rl_service:
			intent = new Intent(mContext, TalkServiceListActivity.class);
			break;
		default:
			break;
		}
		if (intent != null) {
			startActivity(intent);
		}
	}

	@Override
	public void onBackPressed() {
		if (firstTime + 2000 > System.currentTimeMillis()) {
			Intent intent = new Intent(mContext, TabActivity.class);
			startActivity(intent);
			finish();
			if (TalkTabActivity.instance != null) {
				TalkTabActivity.instance.finish();
			}
		} else {
			AppToast.toastMessage(this, "再按一次退回移动门店", Toast.LENGTH_LONG);
		}
		firstTime = System.currentTimeMillis();
	}
}
