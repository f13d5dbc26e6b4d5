/*
 * Home page fragment that nests a search bar, banner, icon row and recommended goods list as child
 * fragments, built only once a map location arrives. onCreateView binds the views and starts a
 * location helper. Each location result is stored app-wide and then rebuilds the child fragments
 * and the callback list that HomeActivity walks on an area change. Scroll listeners track whether
 * the scroll view is at its bottom, and a touch listener uses that flag to ask the goods fragment
 * for more after an upward swipe.
 */
package com.alvinor.mtbs.zhongyitonggou.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.google.common.base.Preconditions;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.app.AppApplication;
import com.alvinor.mtbs.bean.Location;
import com.alvinor.mtbs.controller.BottomScrollView;
import com.alvinor.mtbs.newmatan.base.BaseFragment;
import com.alvinor.mtbs.newmatan.scheme.ExceptionHandle;
import com.alvinor.mtbs.newmatan.utils.AMapUtils;
import com.alvinor.mtbs.newmatan.utils.ActivityUtils;
import com.alvinor.mtbs.zhongyitonggou.home.banner.HomeFragment_Banner;
import com.alvinor.mtbs.zhongyitonggou.home.banner.HomePresenter_Banner;
import com.alvinor.mtbs.zhongyitonggou.home.icons.HomeIconsFragment;
import com.alvinor.mtbs.zhongyitonggou.home.icons.HomeIconsPresenter;
import com.alvinor.mtbs.zhongyitonggou.home.recommendgoods.HomeFragment_RecommendGoods;
import com.alvinor.mtbs.zhongyitonggou.home.recommendgoods.HomePresenter_RecommendGoods;
import com.alvinor.mtbs.zhongyitonggou.home.searchbar.HomeFragment_SearchBar;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 主页首页面，承载搜索条，轮播条，图标，商品等信息的嵌套
 */

public class HomeFragment extends BaseFragment implements HomeContract.View {

    @Bind(R.id.cl_home)
    CoordinatorLayout clHome;
    @Bind(R.id.bannerFrame)
    FrameLayout bannerFrame;
    @Bind(R.id.recommendGoodsFrame)
    FrameLayout recommendGoodsFrame;

    /**
     * Child fragments, null until the first location result reaches initFragment.
     */
    private HomeFragment_Banner bannerFragment;
    private HomeFragment_RecommendGoods recommendGoodsFragment;
    private HomeFragment_SearchBar searchBarFragment;
    private HomeIconsFragment iconsFragment;

    private SharedPreferences sharedata;
    private AMapUtils locaUtils;

    /**
     * Parallel lists: fragments.get(i) goes into the container fragmentIds.get(i); both are
     * refilled together.
     */
    private List<Fragment> fragments = new ArrayList();
    private List<Integer> fragmentIds = new ArrayList();

    @Bind(R.id.ns_home)
    BottomScrollView nsHome;


    private HomeContract.Presenter mPresenter;

    private int pagenum = 1;

    /**
     * Implemented by each child fragment so HomeActivity can tell them the app-wide Location
     * changed.
     */
    public interface AreaChangedCallback {
        public void onAreaChange();
    }

    /**
     * Live list handed out by getCallbacks and refilled on every location result.
     */
    private List<AreaChangedCallback> mCallbacks = new ArrayList();

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.zhongyihome_act, container, false);
        ButterKnife.bind(this, root);
        setHasOptionsMenu(true);
        // The retained instance keeps its fields, including the location helper, across activity
        // recreation, while the views are bound anew on each call here.
        setRetainInstance(true);
        sharedata = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);

        initHome();


        return root;
    }

    /**
     * Listeners are set before init starts the helper; any exception in setup is printed and
     * swallowed, which leaves the screen without child fragments.
     */
    private void initHome() {
        try {
            locaUtils = new AMapUtils(getContext(), true, false, true);
            initAction();
            locaUtils.init();
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView, which the retained instance would otherwise
        // keep after its layout is gone.
        ButterKnife.unbind(this);
    }


    @Override
    public void onDetach() {
        super.onDetach();

        // Clears the support Fragment's private child manager by reflection so a later attach
        // builds a new one instead of reusing the one tied to the old host; if the field is
        // missing or inaccessible, detaching throws a RuntimeException.
        try {
            Field childFragmentManager;
            childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e1) {
            throw new RuntimeException(e1);
        }
    }

    /**
     * Finds each child fragment already in its container, or creates it, then adds all of them and
     * attaches presenters. It runs on every location callback, so both lists and the callbacks are
     * cleared and filled again each time.
     */
    private void initFragment() throws Exception {
        searchBarFragment = (HomeFragment_SearchBar) getChildFragmentManager()
                .findFragmentById(R.id.searchBarFrame);
        bannerFragment = (HomeFragment_Banner) getChildFragmentManager()
                .findFragmentById(R.id.bannerFrame);
        iconsFragment = (HomeIconsFragment) getChildFragmentManager()
                .findFragmentById(R.id.iconFrame);
        recommendGoodsFragment = (HomeFragment_RecommendGoods) getChildFragmentManager()
                .findFragmentById(R.id.recommendGoodsFrame);
        if (bannerFragment == null) {
            // Create the fragment
            bannerFragment = HomeFragment_Banner.newInstance();
        }


        if (recommendGoodsFragment == null) {
            // Create the fragment
            recommendGoodsFragment = HomeFragment_RecommendGoods.newInstance();
        }

        if (searchBarFragment == null) {
            // Create the fragment
            searchBarFragment = HomeFragment_SearchBar.newInstance();
        }

        if (iconsFragment == null) {
            // Create the fragment
            iconsFragment = HomeIconsFragment.newInstance();
        }

        // Clearing first stops repeated location results from adding each fragment and callback
        // again.
        fragments.clear();
        fragmentIds.clear();
        mCallbacks.clear();
        fragments.add(bannerFragment);
        fragmentIds.add(R.id.bannerFrame);

        // Callback order differs from fragment order below; resetCity notifies in this order.
        mCallbacks.add(bannerFragment);
        mCallbacks.add(recommendGoodsFragment);
        mCallbacks.add(searchBarFragment);
        mCallbacks.add(iconsFragment);
        fragments.add(searchBarFragment);
        fragmentIds.add(R.id.searchBarFrame);
        fragments.add(recommendGoodsFragment);
        fragmentIds.add(R.id.recommendGoodsFrame);
        fragments.add(iconsFragment);
        fragmentIds.add(R.id.iconFrame);

        ActivityUtils.addFragmentToActivity(
                getChildFragmentManager(), fragments, fragmentIds); // 添加fragment到主内容区域

        // Presenters are made for the banner, goods and icons fragments only, and no reference to
        // them is kept here.
        new HomePresenter_Banner(bannerFragment);

        new HomePresenter_RecommendGoods(recommendGoodsFragment);

        new HomeIconsPresenter(iconsFragment);
    }


    public AMapUtils getLocaUtils() {
        return locaUtils;
    }
   private void initAction() throws Exception{
       locaUtils.setOnGetLocationListen(new AMapUtils.OnGetLocationListening() {
           @Override
           public void GetLocationListening(AMapLocation aAMapLocation) {
               // Reads the helper's stored location rather than the argument, stores it app-wide,
               // then rebuilds the children; a failure is printed and swallowed.
               try{
                   Location location = new Location();
                   location.setCityName(locaUtils.getAMapLocation().getCity());
                   location.setLongitude(String.valueOf(locaUtils.getAMapLocation().getLongitude()));
                   location.setLatitude(String.valueOf(locaUtils.getAMapLocation().getLatitude()));
                   AppApplication.getInstance().setLocation(location);
                   initFragment();
               } catch (Exception e){
                   e.printStackTrace();
               }

           }
       });

       // The boolean arguments are ignored; which listener fires alone decides isbottom.
       nsHome.setOnScrollToBottomLintener(new BottomScrollView.OnScrollToBottomListener() {
           @Override
           public void onScrollBottomListener(boolean isBottom) {
               isbottom = true;
           }
       });

       nsHome.setOnScrollToNoBottomLintener(new BottomScrollView.OnScrollToNoBottomListener() {
           @Override
           public void onScrollNoBottomListener(boolean notBottom) {
               isbottom = false;
           }
       });
       // Down at y 800 and up at y 300 gives y1 - y2 = 500, an upward swipe, which loads more
       // goods only while isbottom is set.
       nsHome.setOnTouchListener(new View.OnTouchListener() {
           @Override
           public boolean onTouch(View v, MotionEvent event) {
               if(event.getAction() == MotionEvent.ACTION_DOWN) {
                   x1 = event.getX();
                   y1 = event.getY();
               }
               if (event.getAction() == MotionEvent.ACTION_UP)//手指离开触摸屏的那一刹那
               {
                   x2 = event.getX();
                   y2 = event.getY();
                   Log.e(TAG, "y1 - y2:"+(y1 - y2)+"------------isbottom:"+isbottom);
                   // 从下往上滑
                   if ( y1 - y2 > 0 ) {
                       //滑动到底部
                       if (isbottom) {
                           try {
                               // Before any location result this fragment is still null, and the
                               // resulting exception is caught and printed here.
                               recommendGoodsFragment.initData();
                           } catch (Exception e) {
                               e.printStackTrace();
                           }
                       }
                   }
               }
               // Returning false passes the event on to the scroll view, so scrolling still works.
               return false;
           }
       });



    }

    /**
     * Coordinates of the last down and up events; only the y values decide anything.
     */
    float x1 = 0;
    float x2 = 0;
    float y1 = 0;
    float y2 = 0;
    private boolean isbottom = false;



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed without any action.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setPresenter(HomeContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showError(String errorCode, String errorMessage) {
        // Error display is delegated to ExceptionHandle, with the scroll view as the view it is
        // given.
        ExceptionHandle.handleError(getActivity(), nsHome, errorCode, errorMessage);
    }

    public List<AreaChangedCallback> getCallbacks() {
        // Returns the live list, not a copy, so HomeActivity sees each refill.
        return mCallbacks;
    }
}
