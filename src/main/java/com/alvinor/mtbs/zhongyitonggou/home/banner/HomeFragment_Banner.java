/*
 * Shows the home screen's rotating banner. On view creation it sizes the ConvenientBanner from the
 * screen width and asks the presenter for banners for the current city and, when a latitude is
 * known, a latitude_longitude point. The presenter answers through setBanners, which sets
 * visibility and rotation and binds image URLs and click targets. onAreaChange repeats the
 * request. onPause stops rotation and onResume restarts it only if the last list asked for it.
 * setPresenter must run before onCreateView.
 */
package com.alvinor.mtbs.zhongyitonggou.home.banner;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.google.common.base.Preconditions;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.app.AppApplication;
import com.alvinor.mtbs.controller.convenientbanner.NetworkImageHolderView;
import com.alvinor.mtbs.newmatan.base.BaseFragment;
import com.alvinor.mtbs.newmatan.bean.MsgAdsInpage;
import com.alvinor.mtbs.newmatan.scheme.ExceptionHandle;
import com.alvinor.mtbs.newmatan.utils.IntentUtils;
import com.alvinor.mtbs.newmatan.utils.ScreenUtils;
import com.alvinor.mtbs.newmatan.utils.T;
import com.alvinor.mtbs.zhongyitonggou.home.HomeFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页轮播图片控件
 */
public class HomeFragment_Banner extends BaseFragment implements
        HomeContract_Banner.View, ViewPager.OnPageChangeListener, OnItemClickListener, HomeFragment.AreaChangedCallback {

    //轮播图
    private ConvenientBanner convenientBanner;
    //轮播图所在的CardView
    @Bind(R.id.cv_main)
    CardView cvMain;
    //P层
    private HomeContract_Banner.Presenter mPresenter;
    /**
     * Selects the height ratio in initViews and the looping rule in onResume; nothing in this
     * class changes it from 1.
     */
    private int type = 1;

    //图片是否转动
    private boolean flagTurning = false;

    public HomeFragment_Banner() {
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_zytg_banner, container, false);
        ButterKnife.bind(this, view);
        try {
            // An empty latitude sends an empty point, which the presenter leaves out of the query.
            // Otherwise the point is latitude and longitude joined by an underscore, e.g. 30.5 and
            // 114.3 give "30.5_114.3".
            if (!AppApplication.getInstance().getLocation().getLatitude().equals("")) {
                mPresenter.getBanners(AppApplication.getInstance().getLocation().getCityName(),
                        AppApplication.getInstance().getLocation().getLatitude() + "_" + AppApplication.getInstance().getLocation().getLongitude(), 1);
            } else {
                mPresenter.getBanners(AppApplication.getInstance().getLocation().getCityName(), "", 1);
            }

            // Any exception from the location lookup, the request or sizing is caught below and
            // only printed, and the view is still returned.
            initViews(view);
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initAction();
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.start();
        // With type 1 the banner loops and resumes rotation only if the last setBanners enabled
        // it, pairing with the stop in onPause. Other types disable looping.
        if (type == 1) {
            if (flagTurning) {
                convenientBanner.startTurning(5000);
            }
            convenientBanner.setCanLoop(true);
        } else {
            convenientBanner.setCanLoop(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        convenientBanner.stopTurning();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    /**
     * Keeps the banner height proportional to screen width. For type 1, a 1080-pixel-wide screen
     * gives 1080 / 320 * 120 = 405 pixels; the cast to int truncates. Types 3 and 4 use 85 and 83
     * instead of 120, and any other type leaves the height at 0.
     */
    private void initViews(View view) throws Exception {
        convenientBanner = (ConvenientBanner) view.findViewById(R.id.convenientBanner);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) convenientBanner.getLayoutParams();
        float heigh = 0;
        if (type == 1) {
            heigh = (float) ScreenUtils.getScreenWidth(getContext()) / 320 * 120;
        } else if (type == 3) {
            heigh = (float) ScreenUtils.getScreenWidth(getContext()) / 320 * 85;
        } else if (type == 4) {
            heigh = (float) ScreenUtils.getScreenWidth(getContext()) / 320 * 83;
        }
        lp.height = (int) heigh;
        convenientBanner.setLayoutParams(lp);
        convenientBanner.requestLayout();
    }

    private void init() throws Exception {
        if (user != null) {

        }
    }

    public static HomeFragment_Banner newInstance() {
        return new HomeFragment_Banner();
    }

    private void initAction() {

    }

    @Override
    public void setPresenter(HomeContract_Banner.Presenter presenter) {
        // A null presenter throws here; the presenter's constructor makes this call.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showError(String code, String errorMsg) {
        ExceptionHandle.handleError(getContext(), cvMain, code, errorMsg);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onItemClick(int position) {
        // Not registered on the banner here; setBanners installs its own click listener.
        T.showShort(getActivity(), "点击了第" + position + "个");

    }

    @Override
    public void setBanners(final List<MsgAdsInpage> array) {
        // Two or more banners show the card and rotate. Exactly one shows it without rotating.
        // None hides it and leaves flagTurning as it was.
        if (array != null && array.size() != 1) {
            if (array.size() != 0) {
                cvMain.setVisibility(View.VISIBLE);
                flagTurning = true;
            } else {
                cvMain.setVisibility(View.GONE);
            }
        } else {
            cvMain.setVisibility(View.VISIBLE);
            flagTurning = false;
        }

        // Pages get only the image URLs, in list order, so a page position equals its list index.
        List<String> strArray = new ArrayList<>();
        for (MsgAdsInpage temp : array) {
            strArray.add(temp.getImg());
        }
        convenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView();
            }
        }, strArray)
                //设置指示器图标
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Position indexes the same list the URLs came from, so a click opens that
                        // banner's app link as a scheme intent.
                        IntentUtils.startSchemeIntent(getActivity(), array.get(position).getAppLink());
                    }
                });
        //开始自动播放
        if (flagTurning) {
            // Starts rotation every 5000 only when flagTurning was set.
            convenientBanner.startTurning(5000);
        }


    }

    @Override
    public void onAreaChange() {
        // Same request as onCreateView, rebuilt from the new area's city and point.
        if (!AppApplication.getInstance().getLocation().getLatitude().equals("")) {
            mPresenter.getBanners(AppApplication.getInstance().getLocation().getCityName(),
                    AppApplication.getInstance().getLocation().getLatitude() + "_" + AppApplication.getInstance().getLocation().getLongitude(), 1);
        } else {
            mPresenter.getBanners(AppApplication.getInstance().getLocation().getCityName(), "", 1);
        }
    }

}
