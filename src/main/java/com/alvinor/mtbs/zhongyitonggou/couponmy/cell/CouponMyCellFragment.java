/*
 * Shows one coupon state's list for the current user as a paged RecyclerView that loads more when
 * scrolled to the bottom. Construction creates a CouponMyCellPresenter that registers itself back
 * through setPresenter. onCreateView builds the adapter before attaching it to the list, onResume
 * clears the list and requests page 1, and reaching the bottom requests the next page after a
 * short delay. Each page arrives in setshowCouponUserResult, which appends it, advances pageIndex
 * and clears loadfalg, so further bottom scrolls are ignored until a page has arrived.
 */
package com.alvinor.mtbs.zhongyitonggou.couponmy.cell;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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
import com.alvinor.mtbs.newmatan.utils.IntentUtils;
import com.alvinor.mtbs.newmatan.utils.T;
import com.alvinor.mtbs.zhongyitonggou.bean.MsgZongCounpon;
import com.alvinor.mtbs.zhongyitonggou.couponqrcode.CouponQrCodeActivity;
import com.alvinor.mtbs.zhongyitonggou.enums.CouponType;

import java.util.HashMap;
import java.util.List;

/**
 * 我的优惠券
 */
@SuppressLint("ValidFragment")
public class CouponMyCellFragment extends BaseFragment implements CouponMyCellContract.View {

    /**
     * Set when the presenter's constructor calls setPresenter, so it is non-null once the
     * fragment's constructor returns.
     */
    private CouponMyCellContract.Presenter mPresenter;

    @Bind(R.id.rv_icon)
    RecyclerView rvIcon;

    private RecyclerAdapter<MsgZongCounpon> adapter;

    /**
     * True while a scroll-triggered page request is pending; set in onScrolled and cleared only in
     * setshowCouponUserResult.
     */
    private boolean loadfalg = false;

    /**
     * Next page to request, starting at 1: reset in onResume and incremented only after a
     * non-empty page arrives.
     */
    private int pageIndex = 1;

    private int currentItem = 0;
    @Bind(R.id.iv_empty)
    ImageView ivEmpty;
    /**
     * Coupon state sent with each request and used to pick the action label; set by newInstance
     * and restored from the arguments in onCreate.
     */
    private int mState;

    public CouponMyCellFragment() {
        // Creating the presenter is enough to wire it up, because its constructor calls
        // setPresenter(this); mPresenter is the only reference kept to it.
        new CouponMyCellPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mState keeps the value it already holds; newInstance stores the state
        // under the key "title".
        if (getArguments() != null) {
            mState = getArguments().getInt("title", mState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the layout's root parameters are not resolved against
        // a container.
        View v = inflater.inflate(R.layout.couponmanagercell_frg, null);
        ButterKnife.bind(this, v);

        // initAdapter must run before initViews, which hands the adapter to the RecyclerView; any
        // exception is printed and the inflated view is still returned.
        try {
            initAdapter();
            initViews();
            initAction();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Every resume empties the list and starts again from page 1, so coming back to the
            // fragment reloads from scratch instead of appending to the old pages.
            adapter.clear();
            pageIndex = 1;
            initData();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * mState is sent as the coupon state, so each fragment instance lists one state only.
     */
    private void initData() throws Exception {
        // The page sent is pageIndex, which advances only when a non-empty page reaches
        // setshowCouponUserResult.
        mPresenter.showCouponUser(user.getUserId(), pageIndex, mState);
    }


    private void initAction() {
        rvIcon.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                super.onScrolled(recyclerView, dx, dy);
                Log.e(TAG, "" + dy);

                // Both checks must pass: the list has to be at its end while moving down, and no
                // earlier scroll-triggered request may be pending.
                if (isSlideToBottom(recyclerView, dy) && !loadfalg) {
                    // Set before posting, so the further onScrolled calls during the 200 ms delay
                    // do not post duplicate loads.
                    loadfalg = true;
                    // The Handler binds to the looper of the thread running onScrolled, so
                    // initData runs on that thread 200 ms later.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            try {
                                initData();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 200);
                }
            }

            /**
             * 判断是否滑到底
             */
            protected boolean isSlideToBottom(RecyclerView recyclerView, int dy) {
                // Extent plus offset reaching the range means the visible window touches the end
                // of the content: with range 2000, extent 800 and offset 1200 the sum is 2000, so
                // it counts as the bottom; dy > 0 limits this to downward scrolls.
                return recyclerView != null && (recyclerView.computeVerticalScrollExtent() + recyclerView
                        .computeVerticalScrollOffset()) >= recyclerView.computeVerticalScrollRange() && dy > 0;
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets rvIcon and ivEmpty to null, so they must not be touched again until
        // onCreateView binds a new view.
        ButterKnife.unbind(this);
    }

    private void initViews() throws Exception {
        // LinearLayoutManager defaults to a vertical list.
        rvIcon.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Draws a divider between items, using the gray theme colour and the explore divider
        // height.
        RecyclerView.ItemDecoration itemDecoration = new HorizontalItemDecoration
                .Builder(getContext())
                .colorResId(R.color.gray_theme)
                .sizeResId(R.dimen.height_explore_divider_5)
                .build();
        rvIcon.addItemDecoration(itemDecoration);

        rvIcon.setAdapter(adapter);

    }

    private void initAdapter() throws Exception {
        // Every coupon uses the same single item layout; convert fills it in for each item.
        adapter = new RecyclerAdapter<MsgZongCounpon>(getContext(), new int[]{R.layout.couponmycell_adp,}) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, final MsgZongCounpon info) {
                try {
                    // Shop image, shop name and expiry date are shown for every coupon type.
                    helper.setImageUrl(R.id.iv_header, info.getShopInfo().getShopImage())
                            .setText(R.id.tv_name, info.getShopInfo().getShopName())
                            .setText(R.id.tv_youxiaoqi, "有效期至: " + info.getOverTime());
                    // A MANJIAN coupon shows its discount amount formatted by BigDecimalUtil.df
                    // and the amount it requires; a ZHEKOU coupon shows its rate and memo; any
                    // other type leaves both text fields as they were.
                    if (info.getCounponType() == CouponType.MANJIAN.getIndex()) {
                        helper.setText(R.id.tv_youhuicontent, "￥" + BigDecimalUtil.df.format(info.getDiscountAmt()));
                        helper.setText(R.id.tv_content, "满" + info.getMaxAmt() + "使用");
                    } else if (info.getCounponType() == CouponType.ZHEKOU.getIndex()) {
                        helper.setText(R.id.tv_youhuicontent, info.getDisCount() + "折");
                        helper.setText(R.id.tv_content, info.getMemo());
                    }
                    // mState selects the action label: 0 shows a usable coupon, 1 a used one, -1
                    // an expired one; other values leave the label unset.
                    if (mState == 0) {
                        helper.setText(R.id.tv_action, "点击使用");
                        helper.setBackgroundRes(R.id.ll_action, R.drawable.bgdiscountpink150x100);
                    } else if (mState == 1) {
                        helper.setText(R.id.tv_action, "已经使用");
                        helper.setTextColor(R.id.tv_action, getResources().getColor(R.color.gray_99));
                        helper.setBackgroundRes(R.id.ll_action, R.drawable.bgdiscountpink150x100);

                    } else if (mState == -1) {
                        helper.setText(R.id.tv_action, "已经失效");
                        helper.setTextColor(R.id.tv_youhuicontent, getResources().getColor(R.color.gray_99));
                        helper.setTextColor(R.id.tv_action, getResources().getColor(R.color.gray_99));
                        helper.setBackgroundRes(R.id.ll_action, R.drawable.bgdiscountgrew150x100);
                    }
                    // The action button opens CouponQrCodeActivity whatever the state, passing the
                    // coupon id under the key "couponsid".
                    helper.setOnClickListener(R.id.tv_action, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("couponsid", String.valueOf(info.getCId()));
                            IntentUtils.startActivity(getContext(), CouponQrCodeActivity.class, map);
                        }
                    });
                    // The share button opens a share dialog built from the coupon's share detail.
                    helper.setOnClickListener(R.id.tv_share, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ShareUtils share = new ShareUtils(getActivity());
                            share.showShareDialog(info.getShareDetail());
                        }
                    });
                    helper.getItemView().setTag("hello world");
                } catch (Exception e) {
                    Logger.e(e, TAG);
                    e.printStackTrace();
                }
            }
        };
    }

    @Override
    public void setPresenter(CouponMyCellContract.Presenter presenter) {
        // A null presenter makes checkNotNull throw NullPointerException.
        mPresenter = Preconditions.checkNotNull(presenter);
    }


    /**
     * The fragment also keeps mState in its arguments, so the value is restored in onCreate
     * if the system recreates the fragment.
     */
    public static CouponMyCellFragment newInstance(int state) {
        CouponMyCellFragment fragment = new CouponMyCellFragment();
        // Setting the field directly as well makes the state available before onCreate runs.
        fragment.mState = state;
        Bundle args = new Bundle();
        args.putInt("title", state);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setshowCouponUserResult(List<MsgZongCounpon> result) {
        try {
            // Only a non-empty page shows the list, appends the items and advances pageIndex; an
            // empty page just shows a no-more-data toast, so the next bottom scroll asks for the
            // same page again.
            if (result.size() != 0) {
                rvIcon.setVisibility(View.VISIBLE);
                // INVISIBLE hides the empty image but keeps its layout space.
                ivEmpty.setVisibility(View.INVISIBLE);
                adapter.addAll(result);
                pageIndex++;
            } else {
                T.showShort(getContext(), "没有更多数据");
            }
            // The flag is cleared in both branches, so the next bottom scroll can trigger another
            // load.
            loadfalg = false;
        } catch (Exception e) {
            Logger.e(e, TAG);
            e.printStackTrace();
        }
    }

}
