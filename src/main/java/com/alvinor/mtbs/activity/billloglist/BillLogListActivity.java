package com.alvinor.mtbs.activity.billloglist;

import android.os.Bundle;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.base.BaseAppCompatActivity;
import com.alvinor.mtbs.newmatan.utils.ActivityUtils;

/**
 * 账单(钱包流水): 放 BillLogListFragment(它自己建 presenter)
 */
public class BillLogListActivity extends BaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x_common_notitle_act);
        BillLogListFragment fragment = (BillLogListFragment) getSupportFragmentManager()
                .findFragmentById(R.id.contentFrame);
        if (fragment == null) {
            fragment = BillLogListFragment.newInstance();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.contentFrame);
        }
    }
}
