package com.alvinor.mtbs.activity.home.newrecommend;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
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
 * 新品推荐: the entries of the home page's new-recommend ad slot, picture over caption, in a row
 * that scrolls sideways; a tap opens the entry's link.
 */
public class NewRecommendFragment extends BaseFragment implements NewRecommendContract.View {
    /**
     * Ad slot of the new recommendations.
     */
    private static final int TYPEID_NEWRECOMMEND = 58;
    private NewRecommendContract.Presenter mPresenter;
    private View llMain;
    private RecyclerView rvRecommend;
    private RecyclerAdapter<MsgAdsInpage> adapter;

    public NewRecommendFragment() {
        // Requires empty public constructor; the presenter registers itself through setPresenter.
        new NewRecommendPresenter(this);
    }

    public static NewRecommendFragment newInstance() {
        return new NewRecommendFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ydmd_homefrag_newrecommend, container, false);
        llMain = view.findViewById(R.id.ll_main);
        rvRecommend = (RecyclerView) view.findViewById(R.id.rv_recommend);
        initAdapter();
        rvRecommend.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rvRecommend.setAdapter(adapter);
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
        adapter = new RecyclerAdapter<MsgAdsInpage>(getActivity(), new int[]{R.layout.ydmd_adp_newrecommend}) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, final MsgAdsInpage item) {
                helper.setText(R.id.tv_title, item.getTitle())
                        .setImageUrl(R.id.iv_pic, item.getImg())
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
            mPresenter.getBannerListByQuery(Constants.serialNumber, user.verify, user.userId, TYPEID_NEWRECOMMEND);
        } else {
            mPresenter.getBannerListByQuery(Constants.serialNumber, null, -1, TYPEID_NEWRECOMMEND);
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
        rvRecommend = null;
    }

    @Override
    public void setPresenter(@NonNull NewRecommendContract.Presenter presenter) {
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
