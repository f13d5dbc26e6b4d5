package com.alvinor.mtbs.huangdou.home.banner;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.controller.convenientbanner.NetworkImageHolderView;
import com.alvinor.mtbs.huangdou.base.BaseFragment;
import com.alvinor.mtbs.huangdou.bean.MsgAdsInpage;
import com.alvinor.mtbs.huangdou.scheme.ExceptionHandle;
import com.alvinor.mtbs.huangdou.utils.IntentUtils;
import com.alvinor.mtbs.huangdou.utils.ScreenUtils;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页轮播广告 of the points mall, in the mall's banner block: the ad slot comes from the
 * "intentname_type" argument (1 the top banner, 3 and 4 the narrower ones lower down); a tap opens
 * the ad's in-app link. Its own class because the points mall's presenter answers it with this
 * package's beans.
 */
public class HomeFragment_Banner extends BaseFragment implements HomeContract_Banner.View {

    @Bind(R.id.cv_main)
    CardView cvMain;
    @Bind(R.id.convenientBanner)
    ConvenientBanner<String> convenientBanner;

    private HomeContract_Banner.Presenter mPresenter;
    private int type = 1;
    private boolean flagTurning = false;

    public static HomeFragment_Banner newInstance() {
        return new HomeFragment_Banner();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_frg_banner, container, false);
        ButterKnife.bind(this, view);
        if (getArguments() != null) {
            type = getArguments().getInt("intentname_type", 1);
        }
        // 宽 320 时高 120 (顶部) 或 85 / 83 (中间两栏)
        int height = type == 1 ? 120 : (type == 3 ? 85 : 83);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) convenientBanner.getLayoutParams();
        lp.height = ScreenUtils.getScreenWidth(getContext()) * height / 320;
        convenientBanner.setLayoutParams(lp);
        mPresenter.getBanners(device, user == null ? "" : user.getVerify(),
                user == null ? -1 : user.getUserId(), type);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.start();
        if (flagTurning) {
            convenientBanner.startTurning(5000);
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

    @Override
    public void setPresenter(HomeContract_Banner.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showError(String code, String msg) {
        ExceptionHandle.handleError(getContext(), cvMain, code, msg);
    }

    /**
     * No ads hide the block; one ad stands still, more turn every five seconds.
     */
    @Override
    public void setBanners(final List<MsgAdsInpage> banners) {
        if (cvMain == null) {
            return;
        }
        if (banners == null || banners.isEmpty()) {
            cvMain.setVisibility(View.GONE);
            return;
        }
        cvMain.setVisibility(View.VISIBLE);
        flagTurning = banners.size() > 1;
        List<String> images = new ArrayList<>();
        for (MsgAdsInpage ad : banners) {
            images.add(ad.getImg());
        }
        convenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView();
            }
        }, images)
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        IntentUtils.startSchemeIntent(getActivity(), banners.get(position).getAppLink());
                    }
                });
        if (flagTurning) {
            convenientBanner.startTurning(5000);
        }
    }
}
