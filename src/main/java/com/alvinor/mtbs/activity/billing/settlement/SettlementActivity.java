/*
 * Hosts the settlement screen. onCreate reuses the fragment already in contentFrame, or adds a new
 * one when none exists, then sets the title and back button and builds a SettlementPresenter for
 * that fragment; any exception in these steps is only printed. Activities started from here play
 * the open/close animation pair, and the back key is ignored.
 */
package com.alvinor.mtbs.activity.billing.settlement;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.base.BaseAppCompatActivity;
import com.alvinor.mtbs.newmatan.utils.ActivityUtils;

public class SettlementActivity extends BaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan mode shifts the window so a focused field stays visible above the keyboard instead
        // of the layout being resized.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_settlement);
        try {
            SettlementFragment settlementFragment = (SettlementFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.contentFrame);
            if (settlementFragment == null) {
                // Create the fragment
                settlementFragment = SettlementFragment.newInstance();
                ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                        settlementFragment, R.id.contentFrame);
            }

            initTitle_T("结算");
            initBack();
            new SettlementPresenter(settlementFragment);
        }catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.activity_open, R.anim.activity_close);
    }

    @Override
    public void onBackPressed() {
    }
}
