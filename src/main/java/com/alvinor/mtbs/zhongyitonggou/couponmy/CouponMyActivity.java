package com.alvinor.mtbs.zhongyitonggou.couponmy;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;


import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.base.BaseAppCompatActivity;
import com.alvinor.mtbs.zhongyitonggou.couponmy.cell.CouponMyCellFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.common.base.Preconditions;

/**
 * 我的优惠券: 可使用 (0), 已使用 (1), 已过期 (-1) 三个标签, 每个标签列出该状态的优惠券.
 */
public class CouponMyActivity extends BaseAppCompatActivity implements CouponMyContract.View {

    private static final String[] TITLES = {"可使用", "已使用", "已过期"};
    private static final int[] STATES = {0, 1, -1};

    private Toolbar toolbar;
    private SlidingTabLayout stlTitle;
    private ViewPager vp;

    private CouponMyContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zytg_act_tabpager);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        stlTitle = (SlidingTabLayout) findViewById(R.id.stl_title);
        vp = (ViewPager) findViewById(R.id.vp);
        toolbar.setTitle("我的优惠券");
        setSupportActionBar(toolbar);
        initBack();
        new CouponMyPresenter(this);
        vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return CouponMyCellFragment.newInstance(STATES[position]);
            }

            @Override
            public int getCount() {
                return STATES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        vp.setOffscreenPageLimit(STATES.length);
        stlTitle.setViewPager(vp);
    }

    @Override
    public void setPresenter(CouponMyContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }
}
