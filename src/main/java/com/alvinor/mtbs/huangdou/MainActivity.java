package com.alvinor.mtbs.huangdou;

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
import com.alvinor.mtbs.huangdou.base.BaseAppCompatActivity;
import com.alvinor.mtbs.huangdou.base.BaseFragment;
import com.alvinor.mtbs.huangdou.bean.TabEntity;
import com.alvinor.mtbs.huangdou.classify.ClassifyFragment;
import com.alvinor.mtbs.huangdou.classify.ClassifyPresenter;
import com.alvinor.mtbs.huangdou.home.HomeFragment;
import com.alvinor.mtbs.huangdou.home.HomePresenter;
import com.alvinor.mtbs.huangdou.mine.MineFragment;
import com.alvinor.mtbs.huangdou.shopcar.ShopCarFragment;
import com.alvinor.mtbs.huangdou.utils.IntentUtils;
import com.alvinor.mtbs.huangdou.utils.T;
import com.alvinor.mtbs.jpush.TestActivity;
import com.alvinor.mtbs.tabhost.TabActivity;

import java.util.ArrayList;

public class MainActivity extends BaseAppCompatActivity{
    /**
     * The {@link android.support.v4.view.PagerAdapter} that will provide
     * fragments for each of the sections. We use a
     * {@link FragmentPagerAdapter} derivative, which will keep every
     * loaded fragment in memory. If this becomes too memory intensive, it
     * may be best to switch to a
     * {@link android.support.v4.app.FragmentStatePagerAdapter}.
     */
    private SectionsPagerAdapter mSectionsPagerAdapter;

    /**
     * The {@link ViewPager} that will host the section contents.
     */
    @Bind(R.id.container) ViewPager container;
    @Bind(R.id.tabs) CommonTabLayout tabs;
    @Bind(R.id.main_content)
    CoordinatorLayout mainContent;
    private String[] mTitles = {"首页", "分类", "购物车", "个人中心"};
    private int[] mIconSelectIds = {
            R.drawable.homeclickxmtx2, R.drawable.classifyclickxmtx2,
            R.drawable.carclickxmtx2, R.drawable.myclickxmtx2};
    private int[] mIconUnselectIds = {
            R.drawable.homexmtx2, R.drawable.classifyxmtx2,
            R.drawable.carxmtx2, R.drawable.myxmtx2};
    /**
     * Static so setIndex can switch pages from outside. It holds the last created activity's pager
     * and is null before any onCreate and after that activity is destroyed.
     */
    private static ViewPager mViewPager ;

    public static final String INTENTNAME_INDEX = "index";
    //用于存放fragment的索引
    private int index = 0;

    /**
     * Order matters: the pager is found in initView before the adapter is set and listeners
     * attached, and setCurrentItem runs last so the starting page applies to a populated adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_act);
        ButterKnife.bind(this);
        initView();
        initAdapter();
        initAction();
        initData();
        mViewPager.setCurrentItem(index);
    }

    @Override
    protected void onDestroy() {
        if (mViewPager == container) {
            mViewPager = null;
        }
        super.onDestroy();
    }

    /**
     * 初始化适配器
     */
    private void initAdapter(){
        // Create the adapter that will return a fragment for each of the
        // sections of the activity.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mSectionsPagerAdapter);
    }

    /**
     * 初始化控件
     */
    private void initView(){
        // Starting page comes from the "index" extra and defaults to 0 (home). A value past 3 is
        // clamped by ViewPager.
        index  = getIntent().getIntExtra(INTENTNAME_INDEX,0);
        mViewPager  = (ViewPager) findViewById(R.id.container);
        // A limit of 4 covers all four pages, so no tab fragment is torn down when switching.
        mViewPager.setOffscreenPageLimit(4);

    }

    /**
     * Built in initData. The four title and icon arrays must stay the same length, since they are
     * read by the same index.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private void initData(){
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        tabs.setTabData(mTabEntities);
    }

    /**
     * 初始化监听器
     */
    private void initAction(){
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
                // Guards against pages beyond the tab count, keeping the tab and pager indices in
                // step.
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
     * Does nothing while no MainActivity is alive, since mViewPager is then null.
     */
    public static void setIndex(int index){
        if (mViewPager != null) {
            mViewPager.setCurrentItem(index);
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();
        boolean b= false;
        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            T.showShort(getActivity(),"测试");
            IntentUtils.startActivity(getActivity(), TestActivity.class);
            b = true;
        }else
            b = super.onOptionsItemSelected(item);

        return b;
    }

    /**
     * Back always goes to TabActivity and closes this screen instead of returning to the previous
     * one.
     */
    @Override
    public void onBackPressed() {
        Intent  intent = new Intent();
        intent.setClass(getApplicationContext(),TabActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Each fragment is created once per position by FragmentPagerAdapter. The presenter
         * constructors are expected to attach themselves to the fragment, so their results are not
         * kept.
         */
        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            BaseFragment fragment = null;
            switch (position){
                case 0:
                    HomeFragment homeFragment = HomeFragment.newInstance();
                    new HomePresenter(homeFragment);
                    fragment = homeFragment;
                    break;
                case 1:
                    ClassifyFragment classifyFragment = ClassifyFragment.newInstance();
                    new ClassifyPresenter(classifyFragment);
                    fragment = classifyFragment;
                    break;
                case 2:
                    fragment = ShopCarFragment.newInstance();
                    break;
                case 3:
                   fragment = MineFragment.newInstance();
                    break;
                // Unreachable while getCount is 4, but it falls back to a home page rather than
                // returning null.
                default:
                    HomeFragment homeFragment1 = HomeFragment.newInstance();
                    new HomePresenter(homeFragment1);
                    fragment = homeFragment1;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Page count follows the titles, so adding a tab needs a matching case in getItem.
            return mTitles.length;
        }
    }
}
