/*
 * A settings screen titled "More" whose back button exits the app only when pressed twice within
 * two seconds.
 */
package com.alvinor.mtbs.activity;

import android.os.Bundle;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.app.AppManager;
import com.alvinor.mtbs.util.AppToast;

/**
 * 更多
 */

public class MoreActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.more);

        initTitle(getResources().getString(R.string.more));
    }

    @Override
    protected void refeshData() throws Exception {
    }


    /**
     * Static, so the time of the last back press is kept across instances of this activity.
     */
    private static long firstTime;
    // 重写主菜单的返回按钮
    @Override
    public void onBackPressed() {
        // Example: a first press at time T only shows the toast. A second press before T+2000 ms
        // calls AppExit.
        if (firstTime + 2000 > System.currentTimeMillis()) {
            AppManager.getAppManager().AppExit(mContext);
        } else {
            AppToast.toastShortMessage(this,
                    getString(R.string.click_again_exit));
        }
        firstTime = System.currentTimeMillis();
    }
}
