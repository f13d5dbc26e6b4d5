package com.alvinor.mtbs.zhongyitonggou.couponnew_zhekou;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;


import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.base.BaseAppCompatActivity;
import com.alvinor.mtbs.newmatan.utils.ActivityUtils;

/**
 * 新建折扣券.
 */
public class CouponNewActivity extends BaseAppCompatActivity {

    private Toolbar toolbar;
    private FrameLayout contentFrame;
    private AppBarLayout ablToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x_common_act);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        contentFrame = (FrameLayout) findViewById(R.id.contentFrame);
        ablToolbar = (AppBarLayout) findViewById(R.id.abl_toolbar);
        try {
            CouponNewFragment fragment = (CouponNewFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
            if (fragment == null) {
                fragment = CouponNewFragment.newInstance();
                Bundle bundle = new Bundle();
                fragment.setArguments(bundle);
                ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.contentFrame);
            }
            toolbar.setTitle("新建折扣券");
            setSupportActionBar(toolbar);
            initBack();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
