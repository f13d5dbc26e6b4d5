package com.alvinor.mtbs.activity.home.banner;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.google.common.base.Preconditions;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.controller.convenientbanner.NetworkImageHolderView;
import com.alvinor.mtbs.fragment.BaseFragment;
import com.alvinor.mtbs.newmatan.bean.MsgAdsInpage;
import com.alvinor.mtbs.newmatan.constant.Constants;
import com.alvinor.mtbs.newmatan.utils.IntentUtils;
import com.alvinor.mtbs.newmatan.utils.ScreenUtils;
import com.alvinor.mtbs.util.AppToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页轮播图: the pictures of the home page's banner ad slot; a tap on a picture opens its link.
 */
public class HomeFragment_Banner extends BaseFragment implements HomeContract_Banner.View {
    /**
     * Ad slot of the home page banner.
     */
    private static final int TYPEID_BANNER = 54;
    private HomeContract_Banner.Presenter mPresenter;
    //轮播图所在的CardView
    private View cvMain;
    //轮播图
    private ConvenientBanner<String> convenientBanner;
    //图片是否转动
    private boolean flagTurning = false;

    public HomeFragment_Banner() {
        // The presenter registers itself through setPresenter (HomeFragment may set a new one).
        new HomePresenter_Banner(this);
    }

    public static HomeFragment_Banner newInstance() {
        return new HomeFragment_Banner();
    }

    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ydmd_homefrag_banner, container, false);
        cvMain = view.findViewById(R.id.cv_main);
        convenientBanner = (ConvenientBanner<String>) view.findViewById(R.id.convenientBanner);
        // 320:120, the pictures' own proportions.
        ViewGroup.LayoutParams lp = convenientBanner.getLayoutParams();
        lp.height = ScreenUtils.getScreenWidth(getActivity()) * 120 / 320;
        convenientBanner.setLayoutParams(lp);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() throws Exception {
        if (user != null && user.userId != null) {
            mPresenter.getBanners(Constants.serialNumber, user.verify, user.userId, TYPEID_BANNER);
        } else {
            mPresenter.getBanners(Constants.serialNumber, null, -1, TYPEID_BANNER);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.start();
        if (flagTurning && convenientBanner != null) {
            convenientBanner.startTurning(5000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (convenientBanner != null) {
            convenientBanner.stopTurning();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        convenientBanner = null;
        cvMain = null;
    }

    @Override
    public void setPresenter(@NonNull HomeContract_Banner.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showError(String code, String msg) {
        if (getActivity() != null && !TextUtils.isEmpty(msg)) {
            AppToast.toastShortMessage(getActivity(), msg);
        }
    }

    @Override
    public void setBanners(final List<MsgAdsInpage> msgAdsInpages) {
        if (convenientBanner == null) {
            return;
        }
        final List<MsgAdsInpage> array = msgAdsInpages != null ? msgAdsInpages : new ArrayList<MsgAdsInpage>();
        // No picture: no banner; one picture: shown still; more: turned every 5 seconds.
        cvMain.setVisibility(array.isEmpty() ? View.GONE : View.VISIBLE);
        flagTurning = array.size() > 1;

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
                        IntentUtils.startSchemeIntent(getActivity(), array.get(position).getAppLink());
                    }
                });
        convenientBanner.setCanLoop(flagTurning);
        //开始自动播放
        if (flagTurning) {
            convenientBanner.startTurning(5000);
        } else {
            convenientBanner.stopTurning();
        }
    }
}
