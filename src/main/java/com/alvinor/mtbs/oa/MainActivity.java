/*
 * Shows two pages, for writing and for reading daily logs, in a ViewPager kept in step with a
 * CommonTabLayout. onCreate runs in a fixed order: initView reads the starting page from the
 * intent and stores the pager in the static mViewPager, which initAdapter and initAction then use,
 * so it must run first. initData then fills the tabs, and the pager jumps to the requested page.
 * Tapping a tab moves the pager and changing the page moves the tab, while the static pager lets
 * setIndex switch pages from elsewhere.
 */
package com.alvinor.mtbs.oa;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.base.BaseAppCompatActivity;
import com.alvinor.mtbs.newmatan.base.BaseFragment;
import com.alvinor.mtbs.newmatan.bean.TabEntity;
import com.alvinor.mtbs.newmatan.home.HomeFragment;
import com.alvinor.mtbs.newmatan.home.HomePresenter;
import com.alvinor.mtbs.oa.readdaily.ReadDailyFragment;
import com.alvinor.mtbs.oa.readdaily.ReadDailyPresenter;
import com.alvinor.mtbs.oa.writedaily.WriteDailyFragment;
import com.alvinor.mtbs.oa.writedaily.WriteDailyPresenter;
import com.alvinor.mtbs.tabhost.TabActivity;

import java.util.ArrayList;

public class MainActivity extends BaseAppCompatActivity {
    public static final String INTENTNAME_INDEX = "index";

    @Bind(R.id.container)
    ViewPager container;
    @Bind(R.id.tabs)
    CommonTabLayout tabs;
    @Bind(R.id.main_content)
    CoordinatorLayout mainContent;


    /**
     * Static so setIndex can switch pages from outside; it holds the pager of the most recently
     * created instance, and is null again once that instance is destroyed.
     */
    private static ViewPager mViewPager;
    private SectionsPagerAdapter mSectionsPagerAdapter;
    /**
     * mTitles, mIconSelectIds and mIconUnselectIds are parallel: entry i of each describes tab i,
     * and initData indexes all three up to mTitles.length, so the icon arrays must be at least as
     * long as the titles.
     */
    private String[] mTitles = {"写日志", "看日志"};
    private int[] mIconSelectIds = {R.drawable.writecheck, R.drawable.lookcheck};
    private int[] mIconUnselectIds = {R.drawable.write_unselected, R.drawable.look_unselected};
    /**
     * Starting page, read from the INTENTNAME_INDEX extra in initView; it is 0 when the extra is
     * absent.
     */
    private int index = 0;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_act);
        ButterKnife.bind(this);
        initView();
        initAdapter();
        initAction();
        initData();
        // Moving from page 0 to a different index fires onPageSelected, which selects the matching
        // tab; for example an intent with index 1 opens the read page with its tab highlighted.
        mViewPager.setCurrentItem(index);
    }

    @Override
    protected void onDestroy() {
        // Compares against this instance's own bound pager, so that a newer instance that has
        // already replaced mViewPager keeps its reference.
        if (mViewPager == container) {
            mViewPager = null;
        }
        super.onDestroy();
    }

    private void initAdapter() {
        // 创建了对应的适配器
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        // 再把适配器加载到ViewPager中
        mViewPager.setAdapter(mSectionsPagerAdapter);
    }

    private void initView() {
        Intent intent = getIntent();
        index = intent.getIntExtra(INTENTNAME_INDEX, 0);
        // Set up the ViewPager.
        mViewPager = (ViewPager) findViewById(R.id.container);
        // With only two pages, a limit of 2 covers both, so neither fragment's view is torn down
        // while the other page is shown.
        mViewPager.setOffscreenPageLimit(2);
    }

    private void initData() {

        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        tabs.setTabData(mTabEntities);


    }

    private void initAction() {
        tabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the position within the tabs built from mTitles before selecting the tab.
                if (position < mTitles.length) {
                    tabs.setCurrentTab(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Does nothing while no instance is alive, since mViewPager is then null.
     */
    public static void setIndex(int index) {
        if (mViewPager != null) {
            // ViewPager clamps an out-of-range index to its first or last page.
            mViewPager.setCurrentItem(index);
        }
    }

    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // 根据传入的下标来返回对应位置的Fragment
            switch (position) {
                case 0:
                    // Each fragment is paired with a newly constructed presenter, and the activity
                    // keeps no reference to that presenter.
                    WriteDailyFragment writeDailyFragment = WriteDailyFragment.newInstance();
                    new WriteDailyPresenter(writeDailyFragment);
                    return writeDailyFragment;
                case 1:
                    ReadDailyFragment readDailyFragment = ReadDailyFragment.newInstance();
                    new ReadDailyPresenter(readDailyFragment);
                    return readDailyFragment;
            }
            // Reached only for positions other than 0 and 1, which the pager never requests
            // because getCount returns mTitles.length, which is 2.
            HomeFragment homeFragment = HomeFragment.newInstance();
            new HomePresenter(homeFragment);
            return homeFragment;
        }


        @Override
        public int getCount() {
            // 返回对应的栏目数量
            return mTitles.length;
        }
    }

    @Override
    public void onBackPressed() {
        // Back replaces the default behaviour by launching TabActivity and finishing this
        // activity.
        final Intent intent = new Intent();
        intent.setClass(getApplicationContext(), TabActivity.class);
        startActivity(intent);
        finish();
    }

}
