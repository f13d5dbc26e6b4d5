package com.alvinor.mtbs.zhongyitonggou.couponqrcode;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;


import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.base.BaseAppCompatActivity;
import com.alvinor.mtbs.newmatan.utils.ActivityUtils;

/**
 * 优惠券详情: 优惠券 (extra "couponsid") 的内容和二维码.
 */
public class CouponQrCodeActivity extends BaseAppCompatActivity {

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
            CouponQrCodeFragment fragment = (CouponQrCodeFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
            if (fragment == null) {
                fragment = CouponQrCodeFragment.newInstance();
                Bundle bundle = new Bundle();
                // The id comes as text from in-app links and as a number from other screens.
                try {
                    bundle.putInt("couponsid", Integer.parseInt(getIntent().getStringExtra("couponsid")));
                } catch (NumberFormatException e) {
                    bundle.putInt("couponsid", getIntent().getIntExtra("couponsid", -1));
                }
                fragment.setArguments(bundle);
                ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.contentFrame);
            }
            toolbar.setTitle("优惠券详情");
            setSupportActionBar(toolbar);
            initBack();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
