package com.alvinor.mtbs.zhongyitonggou.couponget;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;


import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.base.BaseAppCompatActivity;
import com.alvinor.mtbs.newmatan.utils.ActivityUtils;

/**
 * 领取优惠券: 店铺 (extra "shopid") 的优惠券, 可领取和分享.
 */
public class CouponGetActivity extends BaseAppCompatActivity {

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
            CouponGetFragment fragment = (CouponGetFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
            if (fragment == null) {
                fragment = CouponGetFragment.newInstance();
                Bundle bundle = new Bundle();
                // The id comes as text from in-app links and as a number from other screens.
                try {
                    bundle.putInt("shopid", Integer.parseInt(getIntent().getStringExtra("shopid")));
                } catch (NumberFormatException e) {
                    bundle.putInt("shopid", getIntent().getIntExtra("shopid", -1));
                }
                fragment.setArguments(bundle);
                ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.contentFrame);
            }
            toolbar.setTitle("领取优惠券");
            setSupportActionBar(toolbar);
            initBack();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
