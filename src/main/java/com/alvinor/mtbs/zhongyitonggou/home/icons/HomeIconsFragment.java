package com.alvinor.mtbs.zhongyitonggou.home.icons;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;


import com.alvinor.mtbs.R;
import com.alvinor.mtbs.app.AppApplication;
import com.alvinor.mtbs.newmatan.base.BaseFragment;
import com.alvinor.mtbs.newmatan.bean.MsgAdsInpage;
import com.alvinor.mtbs.newmatan.scheme.ExceptionHandle;
import com.alvinor.mtbs.newmatan.utils.IntentUtils;
import com.alvinor.mtbs.zhongyitonggou.home.HomeFragment;
import com.dalsarix.adapter.RecyclerAdapter;
import com.dalsarix.adapter.RecyclerAdapterHelper;
import com.google.common.base.Preconditions;

import java.util.List;

/**
 * 首页图标: 四列图标, 每个带图片和文字, 点击按其应用内链接打开页面; 地区改变时重新读取.
 */
public class HomeIconsFragment extends BaseFragment implements HomeIconsContract.View,
        HomeFragment.AreaChangedCallback {

    /** The icons' ad type on the server. */
    private static final int TYPE_ICON = 2;

    private RecyclerView rvIcon;

    private HomeIconsContract.Presenter mPresenter;
    private RecyclerAdapter<MsgAdsInpage> adapter;

    public static HomeIconsFragment newInstance() {
        return new HomeIconsFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zytg_frg_icons, container, false);
        rvIcon = (RecyclerView) view.findViewById(R.id.rv_icon);
        adapter = new RecyclerAdapter<MsgAdsInpage>(getActivity(), new int[]{R.layout.zytg_adp_icon}) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, final MsgAdsInpage item) {
                helper.setImageUrl(R.id.iv_pic, item.getImg());
                helper.setText(R.id.tv_title, item.getTitle());
                helper.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtils.startSchemeIntent(getContext(), item.getAppLink());
                    }
                });
            }
        };
        rvIcon.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rvIcon.setAdapter(adapter);
        initData();
        return view;
    }

    private void initData() {
        String latitude = AppApplication.getInstance().getLocation().getLatitude();
        String point = latitude == null || latitude.equals("") ? ""
                : latitude + "_" + AppApplication.getInstance().getLocation().getLongitude();
        mPresenter.getBannerListByQuery(AppApplication.getInstance().getLocation().getCityName(), point, TYPE_ICON);
    }

    @Override
    public void setGetBannerListByQueryResult(List<MsgAdsInpage> result) {
        adapter.replaceAll(result);
    }

    @Override
    public void onAreaChange() {
        if (rvIcon != null) {
            initData();
        }
    }

    @Override
    public void setPresenter(HomeIconsContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showError(String errorCode, String errorMessage) {
        ExceptionHandle.handleError(getContext(), rvIcon, errorCode, errorMessage);
    }

}
