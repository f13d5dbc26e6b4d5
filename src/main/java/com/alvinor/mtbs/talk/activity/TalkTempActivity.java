/*
 * Shows a fixed image, chosen by the "flag" extra, under a title from the "title" extra. Back must
 * be pressed twice within two seconds to leave. Leaving opens TabActivity and closes both this
 * screen and TalkTabActivity.instance.
 */
package com.alvinor.mtbs.talk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.BaseActivity;
import com.alvinor.mtbs.tabhost.TabActivity;
import com.alvinor.mtbs.talk.tabhost.TalkTabActivity;
import com.alvinor.mtbs.util.AppToast;

public class TalkTempActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_talk_temp);
		
		
		Intent intent = getIntent();
        /**
         * 获得标题值  
         */
        initTitle(intent
                .getStringExtra("title"));
        /**
         * 初始化头部  
         */
        initBack();
        /**
         * 获得图片flag
         */
        int flag = intent.getIntExtra("flag", -1);
        
        ImageView iv_temp = (ImageView) findViewById(R.id.talk_iv_temp);
        
        // Flags 1–4 pick one image each. A missing extra (-1) or any other value shows the same
        // image as flag 4.
        switch (flag) {
		case 1:
			iv_temp.setImageResource(R.drawable.maliaodemoview_tongxunlu);
			break;
		case 2:
			iv_temp.setImageResource(R.drawable.maliaodemoview_moment);
			break;
		case 3:
			iv_temp.setImageResource(R.drawable.maliaodemoview_found);
			break;
		case 4:
			iv_temp.setImageResource(R.drawable.maliaodemoview_mine);
			break;
		default:
			iv_temp.setImageResource(R.drawable.maliaodemoview_mine);
			break;
		}
	}

	@Override
	protected void refeshData() throws Exception {
		
	}

	/**
	 * Static, so the time of the last back press is shared across instances of this screen.
	 */
	private static long firstTime;
    @Override
    public void onBackPressed() {
        // For example, a press at 10000 ms records that time, and a second press at 11500 ms exits
        // because 12000 > 11500. A second press at 12500 ms shows the toast again and starts a new
        // two-second window.
        if (firstTime + 2000 > System.currentTimeMillis()) {
            Intent intent = new Intent(mContext,TabActivity.class);
            startActivity(intent);
            finish();
            TalkTabActivity.instance.finish();
        } else {
            AppToast.toastMessage(this, "再按一次退回移动门店", Toast.LENGTH_LONG);
        }
        firstTime = System.currentTimeMillis();
    }
}
