package com.alvinor.mtbs.zhongyitonggou.dealmanagerconfirmfahuo;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;


import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.base.BaseAppCompatActivity;
import com.alvinor.mtbs.newmatan.utils.ActivityUtils;

/**
 * 商家确认发货: 订单 (extra "guidNo") 填写快递公司和单号.
 */
public class FaHuoActivity extends BaseAppCompatActivity {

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
            FaHuoFragment fragment = (FaHuoFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
            if (fragment == null) {
                fragment = FaHuoFragment.newInstance();
                Bundle bundle = new Bundle();
                bundle.putString("guidNo", getIntent().getStringExtra("guidNo"));
                fragment.setArguments(bundle);
                ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.contentFrame);
            }
            toolbar.setTitle("确认发货");
            setSupportActionBar(toolbar);
            initBack();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
