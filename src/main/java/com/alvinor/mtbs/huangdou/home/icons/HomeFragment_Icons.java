/*
 * Shows a two-column grid of clickable home icons over a background picture. onCreateView inflates
 * the layout, binds the views and builds the adapter before asking the presenter for data, so
 * setPresenter must already have been called. The presenter answers through
 * setgetIndexForntImageResult, which fills the grid with the front images and loads the back
 * image. Tapping an icon opens that item's URL through IntentUtils.startSchemeIntent.
 */
package com.alvinor.mtbs.huangdou.home.icons;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.common.base.Preconditions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalsarix.adapter.RecyclerAdapter;
import com.dalsarix.adapter.RecyclerAdapterHelper;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.huangdou.base.BaseFragment;
import com.alvinor.mtbs.huangdou.bean.MsgPaeForntImage;
import com.alvinor.mtbs.huangdou.bean.MsgPageImage;
import com.alvinor.mtbs.huangdou.utils.IntentUtils;
import com.alvinor.mtbs.huangdou.utils.ScreenUtils;
import com.alvinor.mtbs.util.DensityUtil;

/**
 * describe: 首页
 */

public class HomeFragment_Icons extends BaseFragment implements HomeContract_Icons.View {

    @Bind(R.id.rv)
    RecyclerView rvIcon;
    @Bind(R.id.iv_pic)
    ImageView ivPic;
    /**
     * Created in initAdapter before the request goes out, so it exists by the time the result
     * arrives.
     */
    private RecyclerAdapter<MsgPaeForntImage> adapter;

    /**
     * Supplied by the presenter's constructor through setPresenter, and initData dereferences it
     * without a check.
     */
    private HomeContract_Icons.Presenter mPresenter;

    @Override
    public void setPresenter(HomeContract_Icons.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mt_huangdou_frag_homeicon, container, false);
        // Binding must come before initAdapter, because that method installs the adapter on
        // rvIcon.
        ButterKnife.bind(this, view);
        initAdapter();
        // Runs last, so the adapter is in place when the response is delivered.
        initData();
        return view;
    }

    private void initData() {
        mPresenter.getIndexForntImage(user.getUserId());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields once the view hierarchy is gone.
        ButterKnife.unbind(this);
    }

    private void initAdapter() {
        adapter = new RecyclerAdapter<MsgPaeForntImage>(getActivity(), new int[]{R.layout.mt_huangdou_adp_icon_homefrag}) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, final MsgPaeForntImage item) {
                // The id iv_pic is looked up inside the cell here, not in the fragment's own
                // background view that shares the id.
                helper.setImageUrl(R.id.iv_pic, item.getMsgImage());

                LinearLayout ll_main = (LinearLayout) helper.getItemView().findViewById(R.id.adapt_main);
                // The cast relies on rvIcon using the GridLayoutManager that is set below.
                GridLayoutManager.LayoutParams para1 = (GridLayoutManager.LayoutParams) ll_main.getLayoutParams();
                // Integer arithmetic gives a quarter of the screen less 3dp; on a 1080 px screen
                // where 6dp is 18 px, (540 − 18) / 2 = 261 px.
                para1.width = (ScreenUtils.getScreenWidth(getContext()) / 2 - DensityUtil.dip2px(getContext(), 6)) / 2;
                // Height starts from 61% of the screen width, so 1080 * 61 / 100 truncates to 658
                // and (658 − 18) / 2 gives 320 px.
                para1.height = (ScreenUtils.getScreenWidth(getContext()) * 61 / 100 - DensityUtil.dip2px(getContext(), 6)) / 2;
                ll_main.setLayoutParams(para1);

                // The listener is set each time a cell is bound, so it always captures the item
                // currently shown.
                helper.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        IntentUtils.startSchemeIntent(getContext(), item.getMsgUrl());
                    }
                });
            }
        };
        // Two columns per row.
        rvIcon.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rvIcon.setAdapter(adapter);
    }

    public static HomeFragment_Icons newInstance() {
        return new HomeFragment_Icons();
    }

    @Override
    public void setgetIndexForntImageResult(MsgPageImage result) {
        adapter.addAll(result.getForntImage());
        // Universal Image Loader fetches the back image and places it into ivPic.
        ImageLoader.getInstance().displayImage(result.getBackImage(), ivPic);
    }
}
