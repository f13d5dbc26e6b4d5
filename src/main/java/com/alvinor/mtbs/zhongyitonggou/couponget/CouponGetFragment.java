/*
 * Shows a shop's claimable coupons in a one-column list and lets the user claim or share each one.
 * Constructing the fragment creates its presenter, which registers itself back through
 * setPresenter, so mPresenter is set before any lifecycle call. onActivityCreated reads the shop
 * id from the arguments, builds the adapter, attaches it to the list and asks the presenter for
 * coupons. The presenter answers through setshowLingquListResult, and reports a successful claim
 * through setlingquCounponResult, which reloads the list so claimed states refresh.
 */
package com.alvinor.mtbs.zhongyitonggou.couponget;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.common.base.Preconditions;
import com.orhanobut.logger.Logger;
import com.dalsarix.adapter.RecyclerAdapter;
import com.dalsarix.adapter.RecyclerAdapterHelper;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.base.BaseFragment;
import com.alvinor.mtbs.newmatan.components.pacificadapter.HorizontalItemDecoration;
import com.alvinor.mtbs.newmatan.components.wxapi.ShareUtils;
import com.alvinor.mtbs.newmatan.utils.BigDecimalUtil;
import com.alvinor.mtbs.newmatan.utils.T;
import com.alvinor.mtbs.zhongyitonggou.bean.MsgZongCounpon;
import com.alvinor.mtbs.zhongyitonggou.enums.CouponType;

import java.util.List;

/**
 * Displays the coupons of a shop that the user can claim or share.
 */
public class CouponGetFragment extends BaseFragment implements CouponGetContract.View {


    /**
     * Assigned only through setPresenter, which the CouponGetPresenter constructor calls.
     */
    private CouponGetContract.Presenter mPresenter;

    @Bind(R.id.rv_icon)
    RecyclerView rvIcon;


    private RecyclerAdapter<MsgZongCounpon> adapter;

    /**
     * Read from the "shopid" argument; stays 0 if that read throws.
     */
    private int  shopId;
    public CouponGetFragment() {
        // The presenter is not kept here; it reaches mPresenter through its own constructor
        // calling setPresenter.
        new CouponGetPresenter(this);
        // Requires empty public constructor
    }

    public static CouponGetFragment newInstance() {
        return new CouponGetFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.couponget_frg, container, false);

        ButterKnife.bind(this, view);

        setHasOptionsMenu(true);
        // A retained instance keeps shopId, adapter and presenter across configuration changes,
        // while the view and rvIcon are rebuilt.
        setRetainInstance(true);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // All setup shares one catch, so a failure reading the arguments or building the list
        // skips every later step and only prints the trace.
        try {
            shopId= getArguments().getInt("shopid");
            // Must run before initView, which hands adapter to rvIcon; the reverse order would
            // attach null.
            initAdapter();

            initView();
            initAction();
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        // Asks for the coupons of shopId for the current user; the reply arrives later in
        // setshowLingquListResult.
        mPresenter.showLingquList(user.getUserId(),shopId);

    }


    private void initView() throws Exception {

        rvIcon.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        rvIcon.addItemDecoration(new HorizontalItemDecoration.Builder(getContext()).colorResId(R.color.gray_theme).sizeResId(R.dimen.height_explore_divider_5).build());

        rvIcon.setAdapter(adapter);
    }

    private void initAction() throws Exception {


    }

    private void initAdapter() throws Exception {



        adapter = new RecyclerAdapter<MsgZongCounpon>(getContext(),
                new int[]{R.layout.couponmycell_adp}
        ) {
            @Override
            protected void convert(@NonNull RecyclerAdapterHelper helper, final MsgZongCounpon info) {

                try {
                    ((RecyclerAdapterHelper)helper.setImageUrl(R.id.iv_header, info.getShopInfo().getShopImage())
                            .setText(R.id.tv_name,  info.getShopInfo().getShopName()))
                            .setText(R.id.tv_youxiaoqi, "有效期至: " + info.getOverTime());

                    // Only these two coupon types fill tv_youhuicontent and tv_content; any other
                    // type leaves whatever those views already show.
                    if (info.getCounponType() == CouponType.MANJIAN.getIndex()) {
                        helper.setText(R.id.tv_youhuicontent, "￥" + BigDecimalUtil.df.format(info.getDiscountAmt()));
                        helper.setText(R.id.tv_content, "满" + info.getMaxAmt() + "使用");
                    } else if (info.getCounponType() == CouponType.ZHEKOU.getIndex()) {
                        helper.setText(R.id.tv_youhuicontent, info.getDisCount() + "折");
                        helper.setText(R.id.tv_content,  info.getMemo());
                    }


                    // Claimed coupons get gray action text; unclaimed ones keep the layout's
                    // default color.
                    if (!info.getIslingqu()) {
                        helper.setText(R.id.tv_action, "点击领取");
                    } else {
                        helper.setTextColor(R.id.tv_action,getResources().getColor(com.alvinor.mtbs.R.color.gray_99));
                        helper.setText(R.id.tv_action, "已经领取");
                    }


                    helper.setOnClickListener(R.id.tv_action, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A click on a coupon already marked as claimed does nothing.
                            if (!info.getIslingqu()) {
                                mPresenter.lingquCounpon(user.getUserId(), info.getCId() );
                            }
                        }
                    });

                    helper.setOnClickListener(R.id.tv_share, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ShareUtils share = new ShareUtils(getActivity());
                            share.showShareDialog(info.getShareDetail());
                        }
                    });


                    helper.getItemView().setTag("hello world");

                } catch (Exception e) {
                    // An exception in any step leaves the rest of this cell unbound but does not
                    // stop other cells from binding.
                    Logger.e(e, TAG);
                    e.printStackTrace();
                }
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs the presenter's start hook on each resume; the coupon request itself is made once,
        // from onActivityCreated.
        mPresenter.start();
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }



    @Override
    public void setPresenter(@NonNull CouponGetContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void setshowLingquListResult(List<MsgZongCounpon> result) {
        try {
            // An empty list only shows a toast and keeps the current items; a null list throws and
            // is logged by the catch.
            if (result.size()!=0) {
                rvIcon.setVisibility(View.VISIBLE);
                adapter.replaceAll(result);
            }else {
                T.showShort(getContext(), "没有更多数据");
            }

        } catch (Exception e) {
            Logger.e(e, TAG);
            e.printStackTrace();
        }
    }

    @Override
    public void setlingquCounponResult(String result) {
        // The server's result text is ignored; reloading refreshes each coupon's claimed state.
        T.showShort(getContext(), "领取成功");
        initData();
    }
}
