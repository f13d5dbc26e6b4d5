/*
 * Hosts a four-page ViewPager of fragments (home, classify, cart, personal center) under a
 * CommonTabLayout bottom bar and keeps the two in step. onCreate binds the views, attaches
 * SectionsPagerAdapter, wires listeners in both directions, fills the tab data, then jumps to the
 * page given in the "index" extra. A static reference to the pager lets setIndex switch pages from
 * outside the activity while one is alive. Pressing back opens TabActivity and finishes this
 * screen.
 */
package com.alvinor.mtbs.newmatan;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.jpush.TestActivity;
import com.alvinor.mtbs.newmatan.base.BaseAppCompatActivity;
import com.alvinor.mtbs.newmatan.base.BaseFragment;
import com.alvinor.mtbs.newmatan.bean.TabEntity;
import com.alvinor.mtbs.newmatan.classify.ClassifyFragment;
import com.alvinor.mtbs.newmatan.classify.ClassifyPresenter;
import com.alvinor.mtbs.newmatan.home.HomeFragment;
import com.alvinor.mtbs.newmatan.home.HomePresenter;
import com.alvinor.mtbs.newmatan.mine.MineFragment;
import com.alvinor.mtbs.newmatan.shopcar.ShopCarFragment;
import com.alvinor.mtbs.newmatan.utils.IntentUtils;
import com.alvinor.mtbs.newmatan.utils.T;
import com.alvinor.mtbs.tabhost.TabActivity;

import java.util.ArrayList;

/**
 * 首页
 */
public class MainActivity extends BaseAppCompatActivity {
    /**
     * 首页参数
     */
    public final static String INTENTNAME_INDEX = "index";
    /**
     * The {@link android.support.v4.view.PagerAdapter} that will provide
     * fragments for each of the sections. We use a
     * {@link FragmentPagerAdapter} derivative, which will keep every
     * loaded fragment in memory.
     */
    private SectionsPagerAdapter mSectionsPagerAdapter;
    /**
     * 底部菜单title
     */
    private String[] mTitles = {"首页", "分类", "购物车", "个人中心"};
    /**
     * 底部菜单选择的图片
     */
    private int[] mIconSelectIds = {
            R.drawable.homeclickxmtx2, R.drawable.classifyclickxmtx2,
            R.drawable.carclickxmtx2, R.drawable.myclickxmtx2};
    /**
     * 底部菜单未选择的图片
     */
    private int[] mIconUnselectIds = {
            R.drawable.homexmtx2, R.drawable.classifyxmtx2,
            R.drawable.carxmtx2, R.drawable.myxmtx2};
    /**
     * The {@link ViewPager} that will host the section contents.
     */
    @Bind(R.id.container)
    ViewPager container;
    @Bind(R.id.tabs)
    CommonTabLayout tabs;
    @Bind(R.id.main_content)
    CoordinatorLayout mainContent;
    /**
     * Static so that setIndex can reach the pager of the live MainActivity; it points at the same
     * view as container.
     */
    private static ViewPager mViewPager;
    /**
     * Start page, read from the "index" extra: 0 home, 1 classify, 2 cart, 3 personal center.
     */
    private int index = 0;
    /**
     * addTabData
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<CustomTabEntity>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_act);
        ButterKnife.bind(this);
        // initView must run first because it sets mViewPager, which initAdapter, initAction and
        // the final setCurrentItem all use.
        initView();
        initAdapter();
        initAction();
        initData();
        // Runs after the adapter is set so the page exists; for a non-zero index, the page
        // listener then moves the tab bar to match.
        mViewPager.setCurrentItem(index);
    }

    @Override
    protected void onDestroy() {
        // Clears the static pager only if it is still this activity's view, so a pager set by a
        // newer MainActivity in between is not dropped.
        if (mViewPager == container) {
            mViewPager = null;
        }
        super.onDestroy();
    }

    private void initAdapter() {
        // Create the adapter that will return a fragment for each of the
        // primary sections of the activity.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        // Set up the ViewPager with the sections adapter.
        mViewPager.setAdapter(mSectionsPagerAdapter);
    }

    private void initView() {
        index = getIntent().getIntExtra("index", 0);
        mViewPager = (ViewPager) findViewById(R.id.container);
        // A limit of 3 with four pages keeps every page's fragment view alive while switching
        // between them.
        mViewPager.setOffscreenPageLimit(3);
    }

    private void initData() {
        for (int i = 0; i < mTitles.length; i++) {
            // mTitles, mIconSelectIds and mIconUnselectIds are parallel arrays; they must stay the
            // same length or this loop reads past the end of the shorter one.
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        tabs.setTabData(mTabEntities);
    }

    private void initAction() {
        tabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Carries a tab selection to the pager; the page listener below carries changes
                // the other way.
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
                // Guards the tab bar, which has one tab per title, against a page index it does
                // not have.
                if (position < mTitles.length) {
                    tabs.setCurrentTab(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public static void setIndex(int index) {
        // Does nothing when no MainActivity has created its pager, or after that activity was
        // destroyed.
        if (mViewPager != null) {
            mViewPager.setCurrentItem(index);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating any menu resource.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            T.showShort(getActivity(), "测试");
            IntentUtils.startActivity(getActivity(), TestActivity.class);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back does not return to the previous screen: it opens TabActivity and finishes this one,
        // so MainActivity leaves the back stack.
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), TabActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * 底部菜单 数据加载
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * FragmentPagerAdapter calls this only when it has no fragment for the position yet and
         * then keeps the result, so each page and its presenter are normally made once.
         */
        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            BaseFragment fragment = null;
            switch (position) {
                case 0:
                    fragment = HomeFragment.newInstance();
                    // The presenter is built with the fragment and is not kept in a field here.
                    HomePresenter homePresenter = new HomePresenter((HomeFragment) fragment);
                    break;
                case 1:
                    fragment = ClassifyFragment.newInstance();
                    ClassifyPresenter classifyPresenter = new ClassifyPresenter((ClassifyFragment) fragment);
                    break;
                case 2:
                    // The cart and personal-center pages get no presenter here.
                    fragment = ShopCarFragment.newInstance();
                    break;
                case 3:
                    fragment = MineFragment.newInstance();
                    break;
                // Reached only if getCount grows past four; it falls back to a home page with its
                // presenter.
                default:
                    fragment = HomeFragment.newInstance();
                    HomePresenter defaultPresenter = new HomePresenter((HomeFragment) fragment);
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // The page count follows mTitles, so adding a page needs a title, both icons and a
            // case in getItem.
            return mTitles.length;
        }
    }
}
