package com.alvinor.mtbs.activity.home.icon;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalsarix.adapter.RecyclerAdapter;
import com.dalsarix.adapter.RecyclerAdapterHelper;
import com.google.common.base.Preconditions;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.fragment.BaseFragment;
import com.alvinor.mtbs.newmatan.bean.MsgAdsInpage;
import com.alvinor.mtbs.newmatan.constant.Constants;
import com.alvinor.mtbs.newmatan.utils.IntentUtils;
import com.alvinor.mtbs.util.AppToast;

import java.util.List;

/**
 * 首页图标区: the icons of the home page's icon ad slot, four to a row, each with its caption;
 * a tap opens the icon's link.
 */
public class HomeFragment_Icon extends BaseFragment implements HomeContract_Icon.View {
    /**
     * Ad slot of the home page icons.
     */
    private static final int TYPEID_ICON = 55;
    private static final int SPAN_COUNT = 4;
    private HomeContract_Icon.Presenter mPresenter;
    private View llMain;
    private RecyclerView rvIcon;
    private RecyclerAdapter<MsgAdsInpage> adapter;

    public HomeFragment_Icon() {
        // The presenter registers itself through setPresenter (HomeFragment may set a new one).
        new HomePresenter_Icon(this);
    }

    public static HomeFragment_Icon newInstance() {
        return new HomeFragment_Icon();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ydmd_homefrag_icon, container, false);
        llMain = view.findViewById(R.id.ll_main);
        rvIcon = (RecyclerView) view.findViewById(R.id.rv_icon);
        initAdapter();
        rvIcon.setLayoutManager(new GridLayoutManager(getActivity(), SPAN_COUNT));
        rvIcon.setNestedScrollingEnabled(false);
        rvIcon.setAdapter(adapter);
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
        adapter = new RecyclerAdapter<MsgAdsInpage>(getActivity(), new int[]{R.layout.ydmd_adp_homeicon}) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, final MsgAdsInpage item) {
                helper.setText(R.id.tv_icon, item.getTitle())
                        .setImageUrl(R.id.iv_icon, item.getImg())
                        .getItemView().setOnClickListener(new View.OnClickListener() {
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
            mPresenter.getBannerListByQuery(Constants.serialNumber, user.verify, user.userId, TYPEID_ICON);
        } else {
            mPresenter.getBannerListByQuery(Constants.serialNumber, null, -1, TYPEID_ICON);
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
        rvIcon = null;
    }

    @Override
    public void setPresenter(@NonNull HomeContract_Icon.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showError(String code, String msg) {
        if (getActivity() != null && !TextUtils.isEmpty(msg)) {
            AppToast.toastShortMessage(getActivity(), msg);
        }
    }

    @Override
    public void setGetBannerListByQueryResult(List<MsgAdsInpage> msgPicture) {
        if (llMain == null) {
            return;
        }
        adapter.replaceAll(msgPicture);
        llMain.setVisibility(adapter.getSize() > 0 ? View.VISIBLE : View.GONE);
    }
}
