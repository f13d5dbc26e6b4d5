/*
 * Hosts a four-page ViewPager driven by a CommonTabLayout, keeping tab and page selection in step
 * through two listeners. Page and tab 0 are not real destinations: choosing either one starts
 * TabActivity and finishes this activity. onCreate has to run initView before initAdapter and
 * initAction, because initView is what assigns the static mViewPager that the others use. The
 * pager is static so that setIndex can turn pages from outside. The home page's fragment is kept
 * so that location updates can reach its callbacks.
 */
package com.alvinor.mtbs.zhongyitonggou;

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
import com.alvinor.mtbs.app.AppApplication;
import com.alvinor.mtbs.bean.Location;
import com.alvinor.mtbs.jpush.TestActivity;
import com.alvinor.mtbs.newmatan.base.BaseAppCompatActivity;
import com.alvinor.mtbs.newmatan.base.BaseFragment;
import com.alvinor.mtbs.newmatan.bean.TabEntity;
import com.alvinor.mtbs.newmatan.utils.IntentUtils;
import com.alvinor.mtbs.newmatan.utils.T;
import com.alvinor.mtbs.tabhost.TabActivity;
import com.alvinor.mtbs.zhongyitonggou.exit.ExitFragment;
import com.alvinor.mtbs.zhongyitonggou.home.HomeFragment;
import com.alvinor.mtbs.zhongyitonggou.home.HomePresenter;
import com.alvinor.mtbs.zhongyitonggou.html.HtmlFragment;

import java.util.ArrayList;

public class MainActivity extends BaseAppCompatActivity {


    @Bind(R.id.container)
    ViewPager container;
    @Bind(R.id.tabs)
    CommonTabLayout tabs;
    @Bind(R.id.main_content)
    CoordinatorLayout mainContent;
    /**
     * Parallel to the two icon arrays, so index i of all three describes the same tab; initData
     * reads them together, so their lengths must match. getCount also uses this length, which
     * gives four pages.
     */
    private String[] mTitles = {"返回移动门店", "首页", "热销", "个人中心"};
    private int[] mIconSelectIds = {
            R.drawable.zybackhomefill2x, R.drawable.zytabaroundfill2x,
            R.drawable.zytabfanlifull2x, R.drawable.zytabmyfill2x};
    private int[] mIconUnselectIds = {
            R.drawable.zybackhome2x, R.drawable.zytabaround2x,
            R.drawable.zytabfanli2x, R.drawable.zytabmy2x};
    private SectionsPagerAdapter mSectionsPagerAdapter;


    /**
     * Static so setIndex can switch pages without an instance; it refers to the pager of the most
     * recently created MainActivity, and is null again once that activity is destroyed.
     */
    private static ViewPager mViewPager;

    /**
     * Intent extra holding the page to open; initView reads it with a default of 1.
     */
    public static final String INTENTNAME_INDEX = "index";
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Starts at 1 so that, when no extra is given, the first page shown is the home page and not
     * page 0, which exits.
     */
    private int index = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_act);
        ButterKnife.bind(this);

        initView();
        initAdapter();
        initAction();
        initData();
        // Runs after the adapter and the page listener are in place. For the default index 1 the
        // pager moves from 0 to 1, and onPageSelected(1) then moves the tab strip to match.
        mViewPager.setCurrentItem(index);

    }

    @Override
    protected void onDestroy() {
        // Clears the static pager only if it is still this activity's own. A newer MainActivity
        // may already have replaced it, and that one must stay reachable. container and mViewPager
        // both come from R.id.container.
        if (mViewPager == container) {
            mViewPager = null;
        }
        super.onDestroy();
    }

    private void initAdapter() {

        // Create the adapter that will return a fragment for each of the
        // sections of the activity.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.

        mViewPager.setAdapter(mSectionsPagerAdapter);
    }

    private void initView() {
        index = getIntent().getIntExtra(INTENTNAME_INDEX, 1);
        mViewPager = (ViewPager) findViewById(R.id.container);
        // With only four pages, a limit of 4 keeps every page alive once created, so swiping never
        // destroys the HTML or home fragments.
        mViewPager.setOffscreenPageLimit(4);
    }

    private void initData() {
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        // Fills the strip from parallel entries: entry i has title i, selected icon i and
        // unselected icon i.
        tabs.setTabData(mTabEntities);
    }

    private void initAction() {
        tabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab 0 does not switch pages. It sets the application's tab index to 0, opens
                // TabActivity and finishes this activity.
                if (position == 0) {
                    Intent intent = new Intent();
                    intent.setClass(MainActivity.this.getApplicationContext(), TabActivity.class);
                    AppApplication.getInstance().setTabIndex(0);
                    MainActivity.this.startActivity(intent);
                    MainActivity.this.finish();
                } else {
                    // Moving the pager fires onPageSelected, which sets the same tab again; that
                    // keeps the tab strip and the pager in agreement.
                    mViewPager.setCurrentItem(position);
                }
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

                // Swiping to page 0 has the same effect as tapping tab 0. Execution then still
                // reaches the tab sync below.
                if (position == 0) {
                    Intent intent = new Intent();
                    intent.setClass(MainActivity.this.getApplicationContext(), TabActivity.class);
                    AppApplication.getInstance().setTabIndex(0);
                    MainActivity.this.startActivity(intent);
                    MainActivity.this.finish();
                }

                // Pages come from the adapter, whose count equals mTitles.length, so this guard
                // matches the range of tabs.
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
    public static void setIndex(int index) {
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
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            // The settings item shows a short toast and then opens TestActivity.
            T.showShort(getActivity(), "测试");
            IntentUtils.startActivity(getActivity(), TestActivity.class);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back always leaves for TabActivity and finishes this activity. Unlike tab 0, it does not
        // reset the application's tab index.
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), TabActivity.class);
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

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only for a position that has no fragment in the
            // manager yet. A fragment restored by the manager therefore skips this method, and any
            // field assignment in it.
            BaseFragment fragment = null;
            switch (position) {
                case 0:
                    // Placeholder for page 0. Selecting that page leaves the activity, as handled
                    // in initAction.
                    fragment = ExitFragment.newInstance(0);
                    break;
                case 1:
                    // Stores the fragment in the activity field that getHomeFragment, resetCity
                    // and regetLocation read. The presenter is built with the fragment and is not
                    // kept here.
                    homeFragment = HomeFragment.newInstance();
                    new HomePresenter(homeFragment);
                    fragment = homeFragment;
                    break;
                case 2:
                    // Each HTML page receives its address and title through the argument bundle
                    // under the keys url and title.
                    HtmlFragment classifyFragment = HtmlFragment.newInstance();

                    Bundle bundle = new Bundle();
                    bundle.putString("url", "http://shop.example/zytg/zyGoodsInfo/zygoodsList.aspx");
                    bundle.putString("title", "热销");
                    classifyFragment.setArguments(bundle);
                    fragment = classifyFragment;
                    break;
                case 3:
                    HtmlFragment htmlFragment = HtmlFragment.newInstance();
                    Bundle data = new Bundle();
                    data.putString("url", "http://portal.example/ZongMy.aspx");
                    data.putString("title", "个人中心");

                    htmlFragment.setArguments(data);
                    fragment = htmlFragment;
                    break;
                // getCount is 4, so the pager asks only for positions 0 to 3. This branch makes a
                // home fragment that is never stored in the homeFragment field.
                default:
                    HomeFragment homeFragment = HomeFragment.newInstance();
                    new HomePresenter(homeFragment);
                    fragment = homeFragment;
                    break;
            }
            return fragment;
        }


        @Override
        public int getCount() {
            return mTitles.length;
        }


    }

    /**
     * Names starting with one of the four listed cities are cut to their first two characters, so
     * 北京市朝阳区 becomes 北京. Any other name only loses a trailing 市, so 杭州市 becomes 杭州, and 市 alone
     * becomes an empty string. A null name throws.
     */
    String modifyCityName(String cityName) {
        if (cityName.startsWith("北京") || cityName.startsWith("上海") || cityName.startsWith("重庆") || cityName.startsWith("天津")) {
            cityName = cityName.substring(0, 2);
        } else if (cityName.endsWith("市")) {
            cityName = cityName.substring(0, cityName.length() - 1);
        }
        return cityName;
    }

    /**
     * Null until the pager builds page 1 through getItem. resetCity and regetLocation both
     * dereference it.
     */
    private HomeFragment homeFragment;

    public HomeFragment getHomeFragment() {
        return homeFragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on resultCode, not requestCode. Result 1002 with data saves the chosen area's
        // name as the current city, with empty coordinates, and then notifies the home page.
        switch (resultCode) {
            case 1002:
                if (data != null) {
                    Location location = new Location();
                    location.setCityName(data.getStringExtra("areaName"));
                    location.setLatitude("");
                    location.setLongitude("");
                    AppApplication.getInstance().setLocation(location);
                    resetCity();
                }
                break;
            default:

                break;
        }
    }

    /**
     * Calls onAreaChange on each callback registered with the home fragment, in list order,
     * reading the list again on every pass.
     */
    public void resetCity() {
        for (int i = 0; i < homeFragment.getCallbacks().size(); i++) {
            homeFragment.getCallbacks().get(i).onAreaChange();
        }
    }

    /**
     * Builds a Location from the city, longitude and latitude reported by the home fragment's
     * location helper, turning the coordinates into strings with String.valueOf. It stores the
     * Location in the application and then notifies the same callbacks as resetCity.
     */
    public void regetLocation() {
        Location location = new Location();
        location.setCityName(homeFragment.getLocaUtils().getAMapLocation().getCity());
        location.setLongitude(String.valueOf(homeFragment.getLocaUtils().getAMapLocation().getLongitude()));
        location.setLatitude(String.valueOf(homeFragment.getLocaUtils().getAMapLocation().getLatitude()));
        AppApplication.getInstance().setLocation(location);
        resetCity();
    }
}
