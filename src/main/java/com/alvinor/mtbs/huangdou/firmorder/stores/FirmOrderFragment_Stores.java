/*
 * Shows the confirm-order screen for a store order and submits it. onCreateView binds the views
 * and reads the order number and the optional address JSON from the arguments. It builds a
 * two-level list, with one row per shop and each row holding that shop's goods, then asks the
 * presenter for the order form and the available deduction. The presenter answers through
 * setAddressResult, which fills the list and the total and keeps the form, and through
 * setdeductionResult, which shows the coupon details. Pressing buy sends the kept form with the
 * switch state, and setSumitOrderRes moves on to payment.
 */
package com.alvinor.mtbs.huangdou.firmorder.stores;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.common.base.Preconditions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orhanobut.logger.Logger;
import com.dalsarix.adapter.RecyclerAdapter;
import com.dalsarix.adapter.RecyclerAdapterHelper;
import com.suke.widget.SwitchButton;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.huangdou.base.BaseFragment;
import com.alvinor.mtbs.huangdou.bean.MsgAddressInfo;
import com.alvinor.mtbs.huangdou.bean.MsgFirmOrderForm;
import com.alvinor.mtbs.huangdou.bean.MsgOrderInfo;
import com.alvinor.mtbs.huangdou.bean.MsgOrderItem;
import com.alvinor.mtbs.huangdou.bean.MsgZjCoupons;
import com.alvinor.mtbs.huangdou.goodsdetail.GoodsDetailActivity;
import com.alvinor.mtbs.huangdou.payorder.PayOrderActivity;
import com.alvinor.mtbs.huangdou.scheme.ExceptionHandle;
import com.alvinor.mtbs.huangdou.utils.BigDecimalUtil;
import com.alvinor.mtbs.huangdou.utils.GSONUtils;
import com.alvinor.mtbs.huangdou.utils.IntentUtils;
import com.alvinor.mtbs.newmatan.components.TitleTextview;
import com.alvinor.mtbs.newmatan.components.listadapter.BaseListAdapter;
import com.alvinor.mtbs.newmatan.components.listadapter.ViewHolder;
import com.alvinor.mtbs.newmatan.components.pacificadapter.HorizontalItemDecoration;

import java.util.HashMap;

/**
 * 提交订单界面
 */

public class FirmOrderFragment_Stores extends BaseFragment implements FirmOrderContract_Stores.View {


    @Bind(R.id.rv_icon)
    RecyclerView rvIcon;
    @Bind(R.id.cb_choice)
    CheckBox cbChoice;
    @Bind(R.id.goods_salvenum)
    TitleTextview goodsSalvenum;
    @Bind(R.id.btn_buy)
    TextView btnBuy;
    @Bind(R.id.rl_button)
    RelativeLayout rlButton;
    @Bind(R.id.tv_whether)
    TextView tvWhether;
    @Bind(R.id.tv_deduction)
    TextView tvDeduction;
    @Bind(R.id.sb_isuse)
    SwitchButton sbIsuse;
    @Bind(R.id.rl_whether_user)
    RelativeLayout rlWhetherUser;
    @Bind(R.id.tv_account_amount)
    TextView tvAccountAmount;
    @Bind(R.id.tv_amount)
    TextView tvAmount;
    @Bind(R.id.ll_current_balance)
    LinearLayout llCurrentBalance;
    @Bind(R.id.tv_deductible_amount)
    TextView tvDeductibleAmount;
    @Bind(R.id.tv_deduction_sum)
    TextView tvDeductionSum;
    @Bind(R.id.ll_deduction_sum)
    LinearLayout llDeductionSum;
    @Bind(R.id.tv_deduction_name)
    TextView tvDeductionName;
    @Bind(R.id.rl_deduction_securities)
    RelativeLayout rlDeductionSecurities;
    @Bind(R.id.tv_remark)
    TextView tvRemark;
    @Bind(R.id.rl_main)
    RelativeLayout rlMain;
    /**
     * Created in initAdapter and attached in initViews; setAddressResult appends shop rows to it.
     */
    private RecyclerAdapter<MsgOrderInfo> adapterOrderShop;
    private FirmOrderContract_Stores.Presenter mPresenter;
    private String orderNo;
    /**
     * Set only by setAddressResult. It stays null until the presenter replies, and it is the
     * object the buy button submits.
     */
    private MsgFirmOrderForm msgFirmOrderForm;
    private int isCanUseUpon;
    private MsgAddressInfo addressInfo;
    private MsgZjCoupons msgZjCoupons;

    /**
     * The init calls run in this order because initViews attaches the adapter that initAdapter
     * builds. All four share one try, so an exception in any step skips the steps after it; for
     * example, a failing initData means initAction never gives the buy button a listener. The view
     * is still returned.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.firmorder_huangdou_frg_stores, container, false);
        ButterKnife.bind(this, view);
        try {
            Bundle extras = getArguments();
            // getArguments must be non-null here; orderNo goes unchanged to both presenter
            // requests.
            orderNo = extras.getString("orderNo");
            if (extras.get("addressInfo") != null) {
                // The address arrives as a JSON string under "addressInfo" and is parsed into
                // MsgAddressInfo; only its id is used, in initData.
                addressInfo = GSONUtils.fromJson(extras.get("addressInfo").toString(), MsgAddressInfo.class);
            }
            initAdapter();
            initViews(view);
            initData();
            initAction();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // start runs on every resume, not only the first; mPresenter must already have been set
        // through setPresenter.
        mPresenter.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * This constructor does not keep the presenter it creates; mPresenter is assigned only in
     * setPresenter.
     */
    public FirmOrderFragment_Stores() {
        new FirmOrderPresenter_Stores(this);
    }

    public static FirmOrderFragment_Stores newInstance() {
        return new FirmOrderFragment_Stores();
    }

    private void initAction() {
        btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The third argument is 1 when the switch is on and 0 otherwise. msgFirmOrderForm
                // is whatever setAddressResult last stored, or null if it has not been called yet.
                mPresenter.sumitOrder(user.getUserId(), msgFirmOrderForm, sbIsuse.isChecked() ? 1 : 0);
            }
        });
    }

    private void initViews(View view) throws Exception {
        // Lists the shops vertically with a divider between rows; the adapter must already exist,
        // which the call order in onCreateView ensures.
        rvIcon.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvIcon.addItemDecoration(new HorizontalItemDecoration.
                Builder(getContext()).colorResId(R.color.gray_theme).
                sizeResId(R.dimen.height_explore_divider_5).
                build());

        rvIcon.setAdapter(adapterOrderShop);
    }

    /**
     * 绑定RecyclerAdapter适配器
     *
     * @throws Exception
     */
    private void initAdapter() throws Exception {
        // Each shop row gets its name, subtotal, optional remark and postage, plus a nested list
        // adapter over that shop's items, set on rv_item.
        adapterOrderShop = new RecyclerAdapter<MsgOrderInfo>(getContext(), new int[]{R.layout.firmorder_huangdou_adp_stores}) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, MsgOrderInfo info) {
                helper.getAdapterPosition();
                helper.setText(R.id.store_name, info.getOrderShop().getShopName());
                TitleTextview goodsnum = (TitleTextview) helper.getItemView().findViewById(R.id.goodsnum);
                goodsnum.setTt_text_back(String.valueOf(BigDecimalUtil.df.format(info.getSubtotal())));
                // A null remark leaves the remark text untouched rather than clearing it.
                if (info.getRemark() != null) {
                    helper.setText(R.id.remark, info.getRemark());
                }
                TitleTextview postvalue = (TitleTextview) helper.getItemView().findViewById(R.id.postvalue);
                postvalue.setTt_text_back(info.getPostage());

                // A new item adapter is built each time a shop row is bound, over that shop's item
                // list.
                BaseAdapter goodsAdapter = new BaseListAdapter<MsgOrderItem>(getActivity(), info.getOrderItem()) {
                    @Override
                    public View bindView(int position, View convertView, ViewGroup parent) {
                        // Each call inflates a new item view and does not reuse convertView, so
                        // setData always writes into a fresh layout.
                        View view = null;
                        final MsgOrderItem item = list.get(position);
                        if (0 == 0) {
                            view = createViewByType();
                        }
                        setData(item, view, position);
                        return view;
                    }

                    private View createViewByType() {
                        View view = null;
                        view = mInflater.inflate(R.layout.firmorder_huangdou_adp_goods, null);
                        return view;
                    }

                    private void setData(final MsgOrderItem item, View convertView, int position) {
                        RelativeLayout rl_main = ViewHolder.get(convertView, R.id.rl_main);
                        ImageView goods_image = ViewHolder.get(convertView, R.id.goods_image);
                        TextView goods_name = ViewHolder.get(convertView, R.id.goods_name);
                        TextView goods_price = ViewHolder.get(convertView, R.id.goods_price);
                        TextView goods_oldprice = ViewHolder.get(convertView, R.id.goods_oldprice);
                        TextView goods_num = ViewHolder.get(convertView, R.id.goods_num);
                        TextView goods_attr = ViewHolder.get(convertView, R.id.goods_attr);
                        TextView goods_display = ViewHolder.get(convertView, R.id.displayprice);
                        //购物车里的 是否能购买
                        TextView goods_area = ViewHolder.get(convertView, R.id.tv_pipei);
                        ImageLoader.getInstance().displayImage(item.getImagePath(), goods_image);
                        //设置商品名称
                        goods_name.setText(item.getGoodsName());
                        goods_price.setText("￥" + BigDecimalUtil.df.format(item.getGoodsPrice()));
                        goods_oldprice.setText("￥" + BigDecimalUtil.df.format(item.getOldPrice()));
                        // For example, a quantity of 3 shows as "x3".
                        goods_num.setText("x" + String.valueOf(item.getGoodsNum()));
                        goods_attr.setText(item.getAttrValue());
                        goods_display.setText(item.getDisplayGoodsPrice());
                        // The "cannot buy" label shows only when isCanBuy is 0; any other value
                        // hides it.
                        goods_area.setVisibility(item.getIsCanBuy() == 0 ? View.VISIBLE : View.GONE);
                        rl_main.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                HashMap<String, String> hashMap = new HashMap<>();
                                // The goods id is passed to the detail screen as a string extra;
                                // for example, 42 becomes "42".
                                hashMap.put("goodsId", String.valueOf(item.getGoodsId()));
                                IntentUtils.startActivity(getActivity(), GoodsDetailActivity.class, hashMap);

                            }
                        });
                    }
                };
                helper.setAdapter(R.id.rv_item, goodsAdapter);
            }
        };
    }

    private void initData() throws Exception {
        // addressInfo must have been set from the arguments; if it is null this call throws, and
        // the catch in onCreateView stops the remaining setup.
        mPresenter.getAddress(user.getUserId(), orderNo, addressInfo.getId());
        mPresenter.getDeduction(user.getUserId(), orderNo);
    }


    @Override
    public void setPresenter(@NonNull FirmOrderContract_Stores.Presenter presenter) {
        // Rejects a null presenter at once, so a missing presenter fails here rather than at the
        // first request.
        mPresenter = Preconditions.checkNotNull(presenter);

    }

    @Override
    public void showError(String errorCode, String errorMessage) {

        // The error code and message are handed on together with rlMain from this screen.
        ExceptionHandle.handleError(getContext(), rlMain, errorCode, errorMessage);
    }

    @Override
    public void setSumitOrderRes(String result) {
        try {
            HashMap<String, String> hashMap = new HashMap<>();
            // The result string is used as the order number and forwarded under "orderNo" to the
            // payment screen; the host activity is then finished, so this screen is left behind.
            hashMap.put("orderNo", result);
            IntentUtils.startActivity(getActivity(), PayOrderActivity.class, hashMap);
            getActivity().finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setAddressResult(MsgFirmOrderForm info) {
        try {
            this.msgFirmOrderForm = info;
            if (info.getOrderinfo() != null && info.getOrderinfo().size() != 0) {
                // addAll appends, so a second result adds its shops after the existing ones
                // instead of replacing them.
                adapterOrderShop.addAll(info.getOrderinfo());
            }

            tvRemark.setText(info.getOrderRemark());
            // Without an order price, the total text is left as it was.
            if (info.getOrderPrice() != null) {
                goodsSalvenum.setTt_text_back(String.valueOf(info.getOrderPrice()));
            }

        } catch (Exception e) {
            // Failures while filling the screen are logged with the fragment tag and printed; the
            // form reference has already been stored by then.
            Logger.e(e, TAG);  e.printStackTrace();
        }
    }

    @Override
    public void setdeductionResult(MsgZjCoupons coupons) {
        try {
            this.msgZjCoupons = coupons;
            // Title, total and usable amount are written first; the visibility of the deduction
            // row then depends on the title.
            tvDeduction.setText(coupons.getTitle());
            tvAmount.setText(BigDecimalUtil.df.format(coupons.getTotal()));
            tvDeductionSum.setText(BigDecimalUtil.df.format(coupons.getCanBeUse()));
            // The deduction row is shown only for a non-empty title and hidden for an empty one; a
            // null title throws and is caught below, leaving the visibility unchanged.
            if (!(coupons.getTitle().isEmpty()) && coupons.getTitle() != "") {
                rlDeductionSecurities.setVisibility(View.VISIBLE);
            } else {
                rlDeductionSecurities.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
