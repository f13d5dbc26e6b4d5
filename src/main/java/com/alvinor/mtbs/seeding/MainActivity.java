/*
 * Hosts three pages in a ViewPager that is kept in step with a CommonTabLayout tab bar: selecting
 * a tab moves the pager, and swiping the pager moves the tab. onCreate binds the views, then sets
 * up the pager, adapter, listeners and tab data in that order, and finally jumps to the page named
 * by the index intent extra. The pager is also held in a static field so that setIndex can switch
 * pages while an instance is alive. Pressing back opens TabActivity and closes this screen.
 */
package com.alvinor.mtbs.seeding;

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
import com.alvinor.mtbs.seeding.home.SeedingHomeFragment;
import com.alvinor.mtbs.seeding.mine.SeedingMineFragment;
import com.alvinor.mtbs.seeding.playseeding.SeedingPlayFragment;
import com.alvinor.mtbs.tabhost.TabActivity;
import com.alvinor.mtbs.zhongyitonggou.home.HomeFragment;

import java.util.ArrayList;

public class MainActivity extends BaseAppCompatActivity {
    public static final String INTENTNAME_INDEX = "index";
    /**
     * initData reads the three tab arrays by the same index, so they must stay the same length.
     * The middle tab has an empty title and uses the same icon in both states.
     */
    private String[] mTitles = {"首页", "", "个人中心"};
    private int[] mIconSelectIds = {R.drawable.shouye2, R.drawable.zhiboicon, R.drawable.herenzhongxin2};
    private int[] mIconUnselectIds = {R.drawable.shouye, R.drawable.zhiboicon, R.drawable.herenzhongxin};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Bind(R.id.container)
    ViewPager container;
    @Bind(R.id.tabs)
    CommonTabLayout tabs;
    @Bind(R.id.main_content)
    CoordinatorLayout mainContent;

    private HomeFragment homeFragment;

    /**
     * initView overwrites this with the intent extra, which falls back to 0 (the first page) when
     * absent.
     */
    private int index = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_act);
        // This must run before initData, which uses the bound tabs field.
        ButterKnife.bind(this);
        initView();
        initAdapter();
        initAction();
        initData();
        // This runs after initAdapter so the pager already has pages to select; an extra of 1
        // opens SeedingPlayFragment.
        mViewPager.setCurrentItem(index);
    }

    @Override
    protected void onDestroy() {
        // Both fields come from R.id.container, so they match only while the static still points
        // at this activity's pager. A newer MainActivity's pager is left in place.
        if (mViewPager == container) {
            mViewPager = null;
        }
        super.onDestroy();
    }

    private SectionsPagerAdapter mSectionsPagerAdapter;

    private void initAdapter() {
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mSectionsPagerAdapter);
    }

    /**
     * Static so setIndex can switch pages without an instance; it points at the most recently
     * created activity's pager, and is null again once that activity is destroyed.
     */
    private static ViewPager mViewPager;

    private void initView() {
        index = getIntent().getIntExtra(INTENTNAME_INDEX, 0);
        mViewPager = (ViewPager) this.findViewById(R.id.container);
        // With three pages, a limit of 3 keeps every page alive once it has been created.
        mViewPager.setOffscreenPageLimit(3);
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
            public void onPageSelected(int i) {
                // Keeps the tab bar in step whether the page changes by a swipe or by setIndex.
                if (i < mTitles.length) {
                    tabs.setCurrentTab(i);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    /**
     * Does nothing while no MainActivity is alive, since mViewPager is then null.
     */
    public static void setIndex(int i) {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(i);
        }
    }

    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            BaseFragment fragment;
            // Positions 0, 1 and 2 map to the home, play and mine fragments. FragmentPagerAdapter
            // reuses an existing fragment for a position, so this runs only when none exists yet.
            switch (position) {
                case 0:
                    fragment = SeedingHomeFragment.newInstance();
                    break;
                case 1:
                    fragment = SeedingPlayFragment.newInstance();
                    break;
                case 2:
                    fragment = SeedingMineFragment.newInstance();
                    break;
                default:
                    fragment = SeedingMineFragment.newInstance();
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // The page count follows the title array, so adding a page means adding a title, both
            // icons and a getItem case.
            return mTitles.length;
        }
    }

    @Override
    public void onBackPressed() {
        // Back opens TabActivity and finishes this activity instead of returning to the previous
        // screen.
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), TabActivity.class);
        startActivity(intent);
        finish();
    }
}
