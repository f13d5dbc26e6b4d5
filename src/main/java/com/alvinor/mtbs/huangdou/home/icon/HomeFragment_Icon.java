package com.alvinor.mtbs.huangdou.home.icon;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.huangdou.base.BaseFragment;
import com.alvinor.mtbs.huangdou.bean.MsgAdsInpage;
import com.alvinor.mtbs.huangdou.scheme.ExceptionHandle;
import com.alvinor.mtbs.huangdou.utils.IntentUtils;
import com.dalsarix.adapter.RecyclerAdapter;
import com.dalsarix.adapter.RecyclerAdapterHelper;
import com.google.common.base.Preconditions;

import java.util.List;

/**
 * 首页图标区 of the points mall, in the mall's icon block: the icons of ad slot 2, four to a row,
 * each opening its in-app link. Its own class because the points mall's presenter answers it with
 * this package's beans.
 */
public class HomeFragment_Icon extends BaseFragment implements HomeContract_Icon.View {

    /**
     * The ad slot of the home icons.
     */
    private static final int TYPE_ICON = 2;

    @Bind(R.id.rv_icon)
    RecyclerView rvIcon;

    private HomeContract_Icon.Presenter mPresenter;
    private RecyclerAdapter<MsgAdsInpage> adapter;

    public static HomeFragment_Icon newInstance() {
        return new HomeFragment_Icon();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_frg_icon, container, false);
        ButterKnife.bind(this, view);
        adapter = new RecyclerAdapter<MsgAdsInpage>(getContext(), new int[]{R.layout.home_adp_icon}) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, final MsgAdsInpage item) {
                helper.setText(R.id.tv_title, item.getTitle());
                helper.setImageUrl(R.id.iv_pic, item.getImg());
                helper.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtils.startSchemeIntent(getActivity(), item.getAppLink());
                    }
                });
            }
        };
        rvIcon.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rvIcon.setAdapter(adapter);
        mPresenter.getBannerListByQuery(device, user == null ? "" : user.getVerify(),
                user == null ? -1 : user.getUserId(), TYPE_ICON);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void setPresenter(HomeContract_Icon.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showError(String code, String msg) {
        ExceptionHandle.handleError(getContext(), rvIcon, code, msg);
    }

    @Override
    public void setGetBannerListByQueryResult(List<MsgAdsInpage> result) {
        if (adapter != null) {
            adapter.replaceAll(result);
        }
    }
}
