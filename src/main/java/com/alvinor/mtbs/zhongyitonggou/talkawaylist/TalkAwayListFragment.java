/*
 * Shows a shop's takeout goods, each with a quantity stepper, and keeps a running order total, a
 * cart dialog and a checkout button up to date. The presenter delivers the goods in
 * setgettakeoutFoodListResult, and they are kept in msgTakeoutFood. mShijiArray is rebuilt from
 * that list's goods with a non-zero count, so both hold the same objects and a count set through
 * either one shows in the other. Every count change recomputes goods plus packing totals, the
 * delivery fee text and whether checkout is enabled. Checkout sends the cart to the presenter as
 * order items, and the guid it returns opens SubmitOrderActivity.
 */
package com.alvinor.mtbs.zhongyitonggou.talkawaylist;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.orhanobut.logger.Logger;
import com.dalsarix.adapter.RecyclerAdapter;
import com.dalsarix.adapter.RecyclerAdapterHelper;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.base.BaseFragment;
import com.alvinor.mtbs.newmatan.bean.MsgOrderItem;
import com.alvinor.mtbs.newmatan.components.pacificadapter.HorizontalItemDecoration;
import com.alvinor.mtbs.newmatan.utils.BigDecimalUtil;
import com.alvinor.mtbs.newmatan.utils.IntentUtils;
import com.alvinor.mtbs.widget.AmountViewCircle;
import com.alvinor.mtbs.zhongyitonggou.bean.MsgOutFood;
import com.alvinor.mtbs.zhongyitonggou.bean.MsgTakeoutFoodList;
import com.alvinor.mtbs.zhongyitonggou.submitorder.SubmitOrderActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * View side of TalkAwayListContract: the presenter answers through the two set...Result callbacks
 * below.
 */
public class TalkAwayListFragment extends BaseFragment implements TalkAwayListContract.View {

    /**
     * These widget fields are filled by ButterKnife.bind in onCreateView and nulled by
     * ButterKnife.unbind in onDestroyView, so they can only be used between those two calls.
     */
    @Bind(R.id.tv_remain)
    TextView tvRemain;
    @Bind(R.id.rv_icon)
    RecyclerView rvIcon;
    @Bind(R.id.iv_cart)
    ImageView ivCart;
    @Bind(R.id.tv_peisongfei)
    TextView tvPeisongfei;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_jiesuan)
    TextView tvJiesuan;

    /**
     * Assigned only in setPresenter, and every presenter call in this class reads it without a
     * null check.
     */
    private TalkAwayListContract.Presenter mPresenter;
    private RecyclerAdapter<MsgOutFood> adapter;
    /**
     * Set from the "shopid" argument in initData. Bundle.getInt gives 0 when that key is absent.
     */
    private int shopId = 0;

    /**
     * Null until the presenter delivers the goods list. Both click handlers in initAction return
     * early while it is null, and every total reads its fee thresholds from it.
     */
    private MsgTakeoutFoodList msgTakeoutFood;

    @Bind(R.id.ll_main)
    RelativeLayout llMain;

    /**
     * Builds a TalkAwayListPresenter with this view. The mPresenter field itself is set only when
     * setPresenter is called.
     */
    public TalkAwayListFragment() {
        // Requires empty public constructor
        new TalkAwayListPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.talkawaylist_frg, container, false);
        ButterKnife.bind(this, view);
        setHasOptionsMenu(true);
        // A retained instance keeps fields such as msgTakeoutFood and mShijiArray across
        // configuration changes, while the views are inflated and bound again.
        setRetainInstance(true);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initAdapter must run before initView, because initView hands adapter to rvIcon. An
        // exception in any step is printed, and the steps after it are skipped.
        try {
            initAdapter();
            initView();
            initAction();
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        // Without an arguments bundle this throws, and the exception is caught in
        // onActivityCreated.
        shopId = getArguments().getInt("shopid");
        mPresenter.gettakeoutFoodList(user.getUserId(), shopId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume, not only the first one.
        mPresenter.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound widget fields, so listeners that touch them must not fire after this.
        ButterKnife.unbind(this);
    }

    public static TalkAwayListFragment newInstance() {
        return new TalkAwayListFragment();
    }

    private void initAction() throws Exception {
        tvJiesuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (msgTakeoutFood == null) return;
                // Rebuilds the cart from the current counts on the goods list, so it includes
                // changes made in the main list since the cart dialog last opened.
                mShijiArray.clear();
                for (MsgOutFood msgOutFood : msgTakeoutFood.getGoodsinfoList()) {
                    if (msgOutFood.getCountNumber() != 0) {
                        mShijiArray.add(msgOutFood);
                    }
                }
                addOrder();
            }
        });

        ivCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (msgTakeoutFood == null) return;
                showCartDialog();
            }
        });
    }

    /**
     * Turns each cart entry into a product id and count pair. It reads mShijiArray as last
     * rebuilt, either by the checkout click or by the dialog's initView. The answer arrives in
     * setaddOrderByGoodsDetailResult.
     */
    private void addOrder() {
        List<MsgOrderItem> arr = new ArrayList<>();
        for (MsgOutFood msgOutFood : mShijiArray) {
            MsgOrderItem item = new MsgOrderItem(msgOutFood.getProductId(), msgOutFood.getCountNumber());
            arr.add(item);
        }

        mPresenter.addOrderByGoodsDetail(device, user.getVerify(), user.getUserId(), arr);
    }

    @Override
    public void setPresenter(@NonNull TalkAwayListContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    private void initView() throws Exception {
        rvIcon.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvIcon.addItemDecoration(new HorizontalItemDecoration.
                Builder(getContext()).colorResId(R.color.gray_theme).sizeResId(R.dimen.height_explore_divider_5).build());
        rvIcon.setAdapter(adapter);
    }

    private void initAdapter() throws Exception {
        // Each row shows one good and a stepper capped by getBigBuy. Its listener writes back into
        // msgTakeoutFood's goods list at the row's adapter position, which relies on the rows
        // being in the same order as that list, as added in setgettakeoutFoodListResult.
        adapter = new RecyclerAdapter<MsgOutFood>(getContext(), new int[]{R.layout.talkawaylist_adp}) {

            @Override
            protected void convert(final RecyclerAdapterHelper helper, MsgOutFood info) {
                try {
                    // Captured when the row is bound, and the listener uses this index later
                    // instead of looking the row up again.
                    final int position = helper.getAdapterPosition();
                    helper.setText(R.id.tv_name, info.getGoodsName()).
                            setText(R.id.tv_price, BigDecimalUtil.df.format(info.getGoodsPrice()))
                            .setImageUrl(R.id.iv_pic, info.getImageNameurl());

                    final AmountViewCircle acCount = (AmountViewCircle) helper.getView(R.id.ac_count);
                    acCount.setGoods_storage(info.getBigBuy());
                    acCount.setAmount(info.getCountNumber());
                    acCount.setOnAmountChangeListener(new AmountViewCircle.OnAmountChangeListener() {
                        @Override
                        public void onAmountChange(View view, int amount) {
                            // The stepper stays disabled while totals are recomputed and is
                            // enabled again at the end.
                            acCount.setEnabled(false);
                            msgTakeoutFood.getGoodsinfoList().get(position).setCountNumber(amount);
                            // The total is the sum over all rows of (price + packing charge) ×
                            // count. For example, price 12.50 with packing 1.00 at count 2 gives
                            // 27.00.
                            BigDecimal sum = new BigDecimal("0");
                            for (MsgOutFood msgOutFood : adapter.getAll()) {
                                sum = sum.add(msgOutFood.getGoodsPrice().multiply(new BigDecimal(msgOutFood.getCountNumber())));
                                sum = sum.add(msgOutFood.getPackingCharge().multiply(new BigDecimal(msgOutFood.getCountNumber())));
                            }
                            // Delivery is free only when the total strictly exceeds
                            // getFreeOrderAmount. A total exactly equal to it still shows
                            // getDeliveryFee.
                            if (sum.compareTo(msgTakeoutFood.getFreeOrderAmount()) > 0) {
                                tvPeisongfei.setText("￥" + "0.00");
                            } else {
                                tvPeisongfei.setText("￥" + BigDecimalUtil.df.format(msgTakeoutFood.getDeliveryFee()));
                            }
                            // Checkout is enabled only when the total strictly exceeds
                            // getOrderAmount. With a 20.00 minimum, a total of 20.00 keeps the
                            // button grey and disabled.
                            if(sum.compareTo(msgTakeoutFood.getOrderAmount()) > 0 ) {
                                tvJiesuan.setEnabled(true);
                                tvJiesuan.setBackgroundColor(getResources().getColor(R.color.yellow_ffff9900));
                            } else {
                                tvJiesuan.setEnabled(false);
                                tvJiesuan.setBackgroundColor(getResources().getColor(R.color.gray_9f));
                            }
                            tvPrice.setText(BigDecimalUtil.df.format(sum));
                            // Rebinds every row, which attaches fresh listeners holding the
                            // current counts and positions.
                            notifyDataSetChanged();
                            acCount.setEnabled(true);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    @Override
    public void setgettakeoutFoodListResult(MsgTakeoutFoodList result) {
        // Stores the list for later totals and clicks. Goods reach the adapter only when the list
        // is non-empty, and the fee line starts at the full delivery fee because no counts have
        // been summed yet.
        msgTakeoutFood = result;
        tvRemain.setText(msgTakeoutFood.getRemind());
        if (msgTakeoutFood.getGoodsinfoList().size() > 0) {
            adapter.addAll(msgTakeoutFood.getGoodsinfoList());
        }
        tvPeisongfei.setText("￥" + BigDecimalUtil.df.format(msgTakeoutFood.getDeliveryFee()));
    }

    @Override
    public void setaddOrderByGoodsDetailResult(String result) {
        try {
            //result 为guid
            HashMap<String, String> map = new HashMap<>();
            map.put("guid", result);
            // SubmitOrderActivity gets the guid under the key "guid". A failure here is logged
            // with TAG and goes no further.
            IntentUtils.startActivity(getActivity(), SubmitOrderActivity.class, map);
        } catch (Exception e) {
            Logger.e(e, TAG);
            e.printStackTrace();
        }
    }

    /**
     * Recreated by initPopAdapter each time the dialog opens, and holds the dialog's cart rows.
     * The clear-cart handler empties it.
     */
    private RecyclerAdapter<MsgOutFood> ppAdapter;

    /**
     * Builds a new dialog on every cart click. initPopAdapter must run before initView, because
     * initView attaches ppAdapter to the list and clears and fills it; initPopAction then wires
     * the clear and checkout buttons.
     */
    private void showCartDialog() {
        final Dialog mydialog = new
                Dialog(getActivity(), R.style.MyDialogStyle);
        mydialog.setContentView(R.layout.dialog_talkawaylist);

        if (mydialog != null)
            mydialog.show();
        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = mydialog.getWindow().getAttributes();
        // Stretches the dialog to the full display width. This is applied after show, once the
        // dialog's window exists.
        lp.width = display.getWidth(); //设置宽度
        mydialog.getWindow().setAttributes(lp);

        final Window window = mydialog.getWindow();
        final TextView clearCartView = (TextView) window.findViewById(R.id.tv_cleancar);
        final RecyclerView ppRv = (RecyclerView) window.findViewById(R.id.rv_icon);
        ImageView mCart = (ImageView) window.findViewById(R.id.iv_cart);
        // The cart icon inside the dialog only closes it, and leaves counts and totals as they
        // are.
        mCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mydialog.dismiss();
            }
        });
        final TextView mPeisongfei = (TextView) window.findViewById(R.id.tv_peisongfei);
        final TextView mPrice = (TextView) window.findViewById(R.id.tv_price);
        final TextView mJiesuan = (TextView) window.findViewById(R.id.tv_jiesuan);
        final TextView mCanjufei = (TextView) window.findViewById(R.id.tv_canjufei);
        final RelativeLayout mRlCanjufei = (RelativeLayout) window.findViewById(R.id.rl_canjufei);
        initPopAdapter(mPeisongfei, mPrice, mJiesuan,mCanjufei);
        initView(ppRv, mPeisongfei, mPrice, mJiesuan,mCanjufei,mRlCanjufei);
        initPopAction(mydialog, clearCartView, mPeisongfei, mPrice, mJiesuan);
    }

    /**
     * Rebuilds mShijiArray from goods with a non-zero count and loads it into ppAdapter. It sums
     * sum (goods plus packing) and sumDBF (packing alone): a good with packing 0.50 at count 3
     * adds 1.50 to sumDBF.
     */
    private void initView(RecyclerView ppRv, TextView mPeisongfei, TextView mPrice, TextView mJiesuan,TextView mCanjufei,RelativeLayout mRlCanjufei) {
        ppRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        ppRv.addItemDecoration(new HorizontalItemDecoration.
                Builder(getContext()).colorResId(R.color.gray_theme).sizeResId(R.dimen.height_explore_divider_1).build());
        ppRv.setAdapter(ppAdapter);
        mShijiArray.clear();
        BigDecimal sum = new BigDecimal("0");
        BigDecimal sumDBF = new BigDecimal("0");
        for (MsgOutFood msgOutFood : msgTakeoutFood.getGoodsinfoList()) {
            if (msgOutFood.getCountNumber() != 0) {
                mShijiArray.add(msgOutFood);
                sum = sum.add(msgOutFood.getGoodsPrice().multiply(new BigDecimal(msgOutFood.getCountNumber())));
                sum = sum.add(msgOutFood.getPackingCharge().multiply(new BigDecimal(msgOutFood.getCountNumber())));
                sumDBF = sumDBF.add(msgOutFood.getPackingCharge().multiply(new BigDecimal(msgOutFood.getCountNumber())));
            }
        }
        ppAdapter.clear();
        ppAdapter.replaceAll(mShijiArray);
        mPrice.setText("￥" + BigDecimalUtil.df.format(sum));
        if(!new BigDecimal("0").equals(sumDBF)) {
            mRlCanjufei.setVisibility(View.VISIBLE);
            mCanjufei.setText("￥" + BigDecimalUtil.df.format(sumDBF));
        } else {
            mRlCanjufei.setVisibility(View.GONE);
        }
        // Uses the same strict thresholds as the main list's listener, but only updates the
        // dialog's own fee text and checkout button.
        if (sum.compareTo(msgTakeoutFood.getFreeOrderAmount()) > 0) {
            mPeisongfei.setText("￥" + "0.00");
        } else {
            mPeisongfei.setText("￥" + BigDecimalUtil.df.format(msgTakeoutFood.getDeliveryFee()));
        }
        if(sum.compareTo(msgTakeoutFood.getOrderAmount()) > 0 ) {
            mJiesuan.setEnabled(true);
            mJiesuan.setBackgroundColor(getResources().getColor(R.color.yellow_ffff9900));
        } else {
            mJiesuan.setEnabled(false);
            mJiesuan.setBackgroundColor(getResources().getColor(R.color.gray_9f));
        }
    }

    /**
     * The dismiss listener does nothing, so closing the dialog leaves counts and the main bar as
     * they are.
     */
    private void initPopAction(final Dialog mydialog, TextView clearCartView, final TextView mPeisongfei, final TextView mPrice, TextView mJiesuan) {
        mydialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

            }
        });
        clearCartView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets the count to zero on every good and on mShijiArray, whose entries are the
                // same objects. It then resets the main and dialog totals directly instead of
                // recomputing them, and leaves the dialog's checkout button as it was.
                for (MsgOutFood msgOutFood : msgTakeoutFood.getGoodsinfoList()) {
                    msgOutFood.setCountNumber(0);
                }
                for (MsgOutFood msgOutFood : mShijiArray) {
                    msgOutFood.setCountNumber(0);
                }
                adapter.notifyDataSetChanged();
                ppAdapter.clear();
                tvPeisongfei.setText("￥" + BigDecimalUtil.df.format(msgTakeoutFood.getDeliveryFee()));
                mPeisongfei.setText("￥" + BigDecimalUtil.df.format(msgTakeoutFood.getDeliveryFee()));
                mPrice.setText("￥0.00");
                tvPrice.setText("￥0.00");
                tvJiesuan.setEnabled(false);
                tvJiesuan.setBackgroundColor(getResources().getColor(R.color.gray_9f));
                mydialog.dismiss();
            }
        });
        mJiesuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Orders mShijiArray as built when the dialog opened, with any counts changed in
                // the dialog since then.
                addOrder();
            }
        });
    }

    /**
     * Dialog rows show name, price and a stepper with setMinamount(1). Each change is written to
     * the cart entry and to the matching good in the main list, then all totals are recomputed and
     * copied to both the dialog and the main bar.
     */
    private void initPopAdapter(final TextView mPeisongfei, final TextView mPrice, final TextView mJiesuan, final TextView mCanjufei) {
        ppAdapter = new RecyclerAdapter<MsgOutFood>(getContext(), new int[]{R.layout.talkawaylistpp_adp}) {

            @Override
            protected void convert(final RecyclerAdapterHelper helper, final MsgOutFood info) {
                try {
                    final int position = helper.getAdapterPosition();
                    // Rows whose count is zero are hidden, so only goods in the cart take space in
                    // the dialog.
                    if (info.getCountNumber() == 0) {
                        helper.getItemView().getRootView().setVisibility(View.GONE);
                    } else {
                        helper.getItemView().setVisibility(View.VISIBLE);
                    }
                    helper.setText(R.id.tv_goodname, info.getGoodsName()).
                            setText(R.id.tv_price, BigDecimalUtil.df.format(info.getGoodsPrice()));
                    final AmountViewCircle acCount = (AmountViewCircle) helper.getView(R.id.ac_count);
                    acCount.setGoods_storage(info.getBigBuy());
                    acCount.setMinamount(1);
                    acCount.setAmount(info.getCountNumber());
                    acCount.setOnAmountChangeListener(new AmountViewCircle.OnAmountChangeListener() {
                        @Override
                        public void onAmountChange(View view, int amount) {
                            try {
                                acCount.setEnabled(false);
                                // position indexes mShijiArray, which relies on ppAdapter keeping
                                // the order it was given by replaceAll in initView.
                                mShijiArray.get(position).setCountNumber(amount);
                                // Mirror the new count into the same product of the main list
                                for (MsgOutFood msgOutFood : msgTakeoutFood.getGoodsinfoList()) {
                                    if (Objects.equal(msgOutFood.getProductId(), mShijiArray.get(position).getProductId())) {
                                        msgOutFood.setCountNumber(amount);
                                        // Rebinds the main list so its stepper for this product
                                        // shows the new count.
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                                BigDecimal sum = new BigDecimal("0");
                                BigDecimal sumDBF = new BigDecimal("0");
                                // Sums only the dialog's rows. Because they are the goods with a
                                // non-zero count, this matches the total over the whole list.
                                for (MsgOutFood msgOutFood : ppAdapter.getAll()) {
                                    sum = sum.add(msgOutFood.getGoodsPrice().multiply(new BigDecimal(msgOutFood.getCountNumber())));
                                    sum = sum.add(msgOutFood.getPackingCharge().multiply(new BigDecimal(msgOutFood.getCountNumber())));
                                    sumDBF = sumDBF.add(msgOutFood.getPackingCharge().multiply(new BigDecimal(msgOutFood.getCountNumber())));
                                }
                                // Here the packing line is set without the "￥" prefix that
                                // initView adds.
                                mCanjufei.setText(BigDecimalUtil.df.format(sumDBF));
                                if (sum.compareTo(msgTakeoutFood.getFreeOrderAmount()) > 0) {
                                    mPeisongfei.setText("￥" + "0.00");
                                } else {
                                    mPeisongfei.setText("￥" + BigDecimalUtil.df.format(msgTakeoutFood.getDeliveryFee()));
                                }
                                if(sum.compareTo(msgTakeoutFood.getOrderAmount()) > 0 ) {
                                    mJiesuan.setEnabled(true);
                                    mJiesuan.setBackgroundColor(getResources().getColor(R.color.yellow_ffff9900));
                                } else {
                                    mJiesuan.setEnabled(false);
                                    mJiesuan.setBackgroundColor(getResources().getColor(R.color.gray_9f));
                                }
                                mPrice.setText(BigDecimalUtil.df.format(sum));
                                // Copies the dialog's fee text, checkout state and total to the
                                // main bar, so both agree while the dialog is open.
                                tvPeisongfei.setText(mPeisongfei.getText());
                                tvJiesuan.setEnabled(mJiesuan.isEnabled());
                                tvJiesuan.setBackgroundColor(getResources().getColor(mJiesuan.isEnabled() ? R.color.yellow_ffff9900 : R.color.gray_9f));
                                tvPrice.setText(BigDecimalUtil.df.format(sum));
                                notifyDataSetChanged();
                                acCount.setEnabled(true);
                            } catch (Resources.NotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    // Goods with a non-zero count, i.e. the cart contents
    private List<MsgOutFood> mShijiArray = new ArrayList<>();


}
