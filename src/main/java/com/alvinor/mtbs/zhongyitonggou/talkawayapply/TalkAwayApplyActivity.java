package com.alvinor.mtbs.zhongyitonggou.talkawayapply;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;


import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.base.BaseAppCompatActivity;
import com.alvinor.mtbs.newmatan.utils.ActivityUtils;

/**
 * 申请外卖: 营业时间, 配送范围与费用.
 */
public class TalkAwayApplyActivity extends BaseAppCompatActivity {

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
            TalkAwayApplyFragment fragment = (TalkAwayApplyFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
            if (fragment == null) {
                fragment = TalkAwayApplyFragment.newInstance();
                Bundle bundle = new Bundle();
                fragment.setArguments(bundle);
                ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.contentFrame);
            }
            toolbar.setTitle("申请外卖");
            setSupportActionBar(toolbar);
            initBack();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
