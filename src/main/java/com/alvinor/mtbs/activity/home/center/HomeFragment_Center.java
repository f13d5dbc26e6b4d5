package com.alvinor.mtbs.activity.home.center;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalsarix.adapter.RecyclerAdapter;
import com.dalsarix.adapter.RecyclerAdapterHelper;
import com.google.common.base.Preconditions;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.fragment.BaseFragment;
import com.alvinor.mtbs.newmatan.bean.MsgAdsInpage;
import com.alvinor.mtbs.newmatan.constant.Constants;
import com.alvinor.mtbs.newmatan.utils.IntentUtils;
import com.alvinor.mtbs.newmatan.utils.ScreenUtils;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.DensityUtil;

import java.util.List;

/**
 * 首页中部广告: the pictures of the home page's middle ad slot, two to a row; a tap on a picture
 * opens its link.
 */
public class HomeFragment_Center extends BaseFragment implements HomeContract_Center.View {
    /**
     * Ad slot of the middle of the home page.
     */
    private static final int TYPEID_CENTER = 56;
    private static final int SPAN_COUNT = 2;
    private HomeContract_Center.Presenter mPresenter;
    private View llMain;
    private RecyclerView rvCenter;
    private RecyclerAdapter<MsgAdsInpage> adapter;

    public HomeFragment_Center() {
        // The presenter registers itself through setPresenter (HomeFragment may set a new one).
        new HomePresenter_Center(this);
    }

    public static HomeFragment_Center newInstance() {
        return new HomeFragment_Center();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ydmd_homefrag_center, container, false);
        llMain = view.findViewById(R.id.ll_main);
        rvCenter = (RecyclerView) view.findViewById(R.id.rv_center);
        initAdapter();
        rvCenter.setLayoutManager(new GridLayoutManager(getActivity(), SPAN_COUNT));
        rvCenter.setNestedScrollingEnabled(false);
        rvCenter.setAdapter(adapter);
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

    private void initAdapter() {
        adapter = new RecyclerAdapter<MsgAdsInpage>(getActivity(), new int[]{R.layout.ydmd_adp_homecenter}) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, final MsgAdsInpage item) {
                // Each picture is half the screen wide (less the margins) and 2:1.
                ImageView ivPic = helper.getView(R.id.iv_pic);
                ViewGroup.LayoutParams para = ivPic.getLayoutParams();
                para.height = (ScreenUtils.getScreenWidth(getActivity()) - DensityUtil.dip2px(getActivity(), 20)) / SPAN_COUNT / 2;
                ivPic.setLayoutParams(para);
                helper.setImageUrl(R.id.iv_pic, item.getImg());
                ivPic.setContentDescription(item.getTitle());
                helper.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtils.startSchemeIntent(getActivity(), item.getAppLink());
                    }
                });
            }
        };
    }

    private void initData() throws Exception {
        if (user != null && user.userId != null) {
            mPresenter.getBannerListByQuery(Constants.serialNumber, user.verify, user.userId, TYPEID_CENTER);
        } else {
            mPresenter.getBannerListByQuery(Constants.serialNumber, null, -1, TYPEID_CENTER);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        llMain = null;
        rvCenter = null;
    }

    @Override
    public void setPresenter(@NonNull HomeContract_Center.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showError(String code, String msg) {
        if (getActivity() != null && !TextUtils.isEmpty(msg)) {
            AppToast.toastShortMessage(getActivity(), msg);
        }
    }

    @Override
    public void setGetBannerListByQueryResult(List<MsgAdsInpage> result) {
        if (llMain == null) {
            return;
        }
        adapter.replaceAll(result);
        llMain.setVisibility(adapter.getSize() > 0 ? View.VISIBLE : View.GONE);
    }
}
