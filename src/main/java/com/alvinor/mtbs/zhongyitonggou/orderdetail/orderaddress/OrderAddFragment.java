/*
 * Shows one order's detail (delivery type, status, receiver and express info, a list of QR-coded
 * items and a row of action buttons) and passes the user's actions to a presenter. onCreateView
 * inflates and binds the layout, creates an OrderAddPresent with this fragment as its view, then
 * runs initAdapter, initView, initData and initAction in that order. The adapter must exist before
 * the RecyclerView receives it and before initData fills it from the order read out of the
 * arguments. Click handlers read the stored msgOrderDetail and either call the presenter or start
 * other activities. The presenter reports back through the three set...Result callbacks, which
 * change status text and visibility in place.
 */
package com.alvinor.mtbs.zhongyitonggou.orderdetail.orderaddress;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalsarix.adapter.RecyclerAdapter;
import com.dalsarix.adapter.RecyclerAdapterHelper;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.base.BaseFragment;
import com.alvinor.mtbs.newmatan.components.pacificadapter.HorizontalItemDecoration;
import com.alvinor.mtbs.newmatan.utils.IntentUtils;
import com.alvinor.mtbs.newmatan.utils.T;
import com.alvinor.mtbs.newmatan.wuliu.WuliuActivity;
import com.alvinor.mtbs.util.QRCodeUtils;
import com.alvinor.mtbs.zhongyitonggou.bean.MsgMaCode;
import com.alvinor.mtbs.zhongyitonggou.bean.MsgOrderDetail;
import com.alvinor.mtbs.zhongyitonggou.enums.DeliveryType;
import com.alvinor.mtbs.zhongyitonggou.enums.OrderStatus;
import com.alvinor.mtbs.zhongyitonggou.enums.OrderType;
import com.alvinor.mtbs.zhongyitonggou.submitorder.SubmitOrderActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 订单地址
 */
public class OrderAddFragment extends BaseFragment implements OrderAddContract.View {

    @Bind(R.id.tv_usernamephone)
    TextView tvUsernamephone;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.tv_postagenum)
    TextView tvPostagenum;
    @Bind(R.id.rv_icon)
    RecyclerView rvIcon;
    @Bind(R.id.tv_delivertype)
    TextView tvDelivertype;
    @Bind(R.id.ll_usernamephone)
    LinearLayout llUsernamephone;
    @Bind(R.id.ll_address)
    LinearLayout llAddress;
    @Bind(R.id.ll_postagenum)
    LinearLayout llPostagenum;
    @Bind(R.id.ll_addressinfo)
    LinearLayout llAddressinfo;
    @Bind(R.id.tv_delivertype_title)
    TextView tvDelivertypeTitle;
    @Bind(R.id.tv_cancelorder)
    TextView tvCancelorder;
    @Bind(R.id.tv_payorder)
    TextView tvPayorder;
    @Bind(R.id.tv_confirmorder)
    TextView tvConfirmorder;
    @Bind(R.id.rl_delivertype)
    RelativeLayout rlDelivertype;
    @Bind(R.id.ll_buttons)
    LinearLayout llButtons;
    @Bind(R.id.ll_main)
    LinearLayout llMain;
    @Bind(R.id.tv_orderstatus)
    TextView tvOrderstatus;
    @Bind(R.id.tv_fahuo)
    TextView tvFahuo;
    @Bind(R.id.tv_jiezhishijian)
    TextView tvJiezhishijian;
    @Bind(R.id.ll_jiezhishijain)
    LinearLayout llJiezhishijain;
    @Bind(R.id.tv_peisongxinxi)
    TextView tvPeisongxinxi;
    @Bind(R.id.ll_peisongxinxi)
    LinearLayout llPeisongxinxi;
    @Bind(R.id.tv_songdashijian)
    TextView tvSongdashijian;
    @Bind(R.id.ll_songdashijian)
    LinearLayout llSongdashijian;
    @Bind(R.id.tv_lianxishangjia)
    TextView tvLianxishangjia;

    /**
     * Created in initAdapter, given to rvIcon in initView, and filled with the order's codes in
     * initData.
     */
    private RecyclerAdapter<MsgMaCode> adapter;
    /**
     * Built in onCreateView with this fragment as its view; setPresenter does not replace it.
     */
    private OrderAddContract.Present mPresent;
    /**
     * Read from the arguments in initData and kept so that click handlers running later see the
     * same order; every handler dereferences it, so it must be set before a button can be clicked.
     */
    private MsgOrderDetail msgOrderDetail;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.orderdetail_add_frag, container, false);
        // Binding must come before the init steps because each of them uses the @Bind fields.
        ButterKnife.bind(this, view);
        mPresent = new OrderAddPresent(this);

        // An exception in any of the four steps is only printed, and the steps after the failing
        // one are skipped. For example, a missing "msgOrderDetail" argument makes initData throw,
        // initAction never runs, and the view is returned with no click listeners.
        try {
            initAdapter();
            initView();
            initData();
            initAction();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Registers every click handler. Each handler reads msgOrderDetail when clicked, not when
     * registered, along with the device and user fields inherited from BaseFragment.
     */
    private void initAction() {
        //取消订单
        tvCancelorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter's cancel call takes a list of ids, so this single order's guid is
                // wrapped in a one-element list.
                List<String> arr = new ArrayList<>();
                arr.add(msgOrderDetail.getGuidNo());
                mPresent.orderItemCancel(device, user.getVerify(), user.getUserId(), arr);
            }
        });

        //确认签收
        tvConfirmorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresent.orderConfirm(device, user.getVerify(), user.getUserId(), msgOrderDetail.getGuidNo());
            }
        });

        //去支付
        tvPayorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order guid is passed under the key "guid" here, while the logistics screen
                // below receives it under "guidNo".
                HashMap<String, String> map = new HashMap();
                map.put("guid", msgOrderDetail.getGuidNo());
                IntentUtils.startActivity(getContext(), SubmitOrderActivity.class, map);
            }
        });

        //物流链接
        tvPostagenum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = new HashMap();
                map.put("guidNo", msgOrderDetail.getGuidNo());
                IntentUtils.startActivity(getContext(), WuliuActivity.class, map);
            }
        });

        //用户地址:
        tvAddress.setOnClickListener(new View.OnClickListener() {
            // Reacts only when the deliver type equals DeliveryType.STORE's index; it then opens a
            // custom-scheme intent with the raw receive address appended as the address query
            // value. Any other deliver type ignores the click.
            @Override
            public void onClick(View v) {
                //自取
                if (msgOrderDetail.getDeliverInfo().getDeliverTyp() == DeliveryType.STORE.getIndex()) {
                    //            跳转到地图
                    IntentUtils.startSchemeIntent(getContext(), "matansalon://mm.shop.example/mymap/routeplanning?address=" + msgOrderDetail.getDeliverInfo().getReciveAddress());
                }
            }
        });


        //联系商家
        tvLianxishangjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //弹窗 是否拨打客服电话
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                // Asks before dialling; the negative button's handler is empty because the dialog
                // closes itself when either button is pressed.
                builder.setMessage("是否拨打客服电话");
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_CALL places the call directly without showing the dialer, which
                        // Android allows only with the CALL_PHONE permission; the number is
                        // whatever getPhone returns, placed after the tel: scheme.
                        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + msgOrderDetail.getPhone())));

                    }
                });
                // The dialog returned here is not kept; show() creates and displays its own
                // instance from the same builder.
                builder.create();
                builder.show();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs the ViewBinder's unbind, setting every @Bind field to null, after the superclass
        // has torn down the view.
        ButterKnife.unbind(this);
    }


    /**
     * mPresent stays as created in onCreateView; a presenter passed in here is ignored.
     */
    @Override
    public void setPresenter(OrderAddContract.Present present) {

    }

    /**
     * Sets no arguments. Before the view is created, the caller must call setArguments with a
     * Bundle that holds a Serializable MsgOrderDetail under "msgOrderDetail"; otherwise initData
     * throws.
     */
    public static OrderAddFragment newInstance() {
        return new OrderAddFragment();
    }

    public void initView() throws Exception {
        // Vertical list with a divider between rows; the divider's colour and thickness come from
        // resources.
        rvIcon.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvIcon.addItemDecoration(
                new HorizontalItemDecoration.Builder(getContext())
                        .colorResId(R.color.gray_theme)
                        .sizeResId(R.dimen.height_explore_divider_1)
                        .build());
        // adapter is non-null here only because onCreateView calls initAdapter first.
        rvIcon.setAdapter(adapter);
    }

    private void initAdapter() throws Exception {
        // Every MsgMaCode item uses the same row layout, and convert fills a row each time it is
        // bound.
        adapter = new RecyclerAdapter<MsgMaCode>(getActivity(), new int[]{R.layout.orderdetail_erweima_item}) {
            @Override
            protected void convert(final RecyclerAdapterHelper helper, final MsgMaCode item) {
                // If the name, time or QR content is null, that view's current content is left
                // unchanged.
                if (item.getGoodsName() != null) {
                    helper.setText(R.id.tv_productname, item.getGoodsName());
                }
                // getIsUse() true gives "已使用" and false gives "未使用".
                helper.setText(R.id.tv_userstatus, item.getIsUse() ? "已使用" : "未使用");
                if (item.getErweima() != null) {
                    // The QR bitmap is generated again from the item's content every time the row
                    // is bound.
                    helper.setImageBitmap(R.id.iv_erweima, QRCodeUtils.generateQRCode(item.getErweima()));
                }
                if (item.getRangTime() != null) {
                    helper.setText(R.id.tv_usertime, item.getRangTime());
                }

                // The listener captures this row's item, so a refund request carries the item
                // shown in the tapped row together with the user id.
                helper.setOnClickListener(R.id.tv_tuikuan, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //申请退款
                        mPresent.applyRefund(user.getUserId(), item);
                    }
                });
            }
        };
    }

    private void initData() throws Exception {
        // The order arrives as a Serializable argument; each section below is filled when its data
        // is present and set to GONE otherwise.
        msgOrderDetail = (MsgOrderDetail) getArguments().getSerializable("msgOrderDetail");

        // A null send type hides the whole delivery-type row; otherwise DeliveryType turns the
        // index into a name.
        if (msgOrderDetail.getSendType() != null) {
            tvDelivertype.setText(DeliveryType.getEnumNameByIndex(msgOrderDetail.getSendType()));
        } else {
            rlDelivertype.setVisibility(View.GONE);
        }

        // Without a status, the status text keeps its layout value and initButton is not called,
        // so this method makes no button visible.
        if (msgOrderDetail.getOrderStatues() != null) {
            tvOrderstatus.setText(OrderStatus.getOrderStatusEnumByIndex(msgOrderDetail.getOrderStatues()).getName());
        }

        // A null deliverInfo hides the whole address block; otherwise the receiver name and phone
        // are joined with two spaces.
        if (msgOrderDetail.getDeliverInfo() != null) {
            tvUsernamephone.setText(msgOrderDetail.getDeliverInfo().getReceiveName() + "  " + msgOrderDetail.getDeliverInfo().getRecivePhone());
            // The express line is written when either the id or the name is present, with the name
            // and id joined by two spaces.
            if (msgOrderDetail.getDeliverInfo().getExpressInfoId() != null || msgOrderDetail.getDeliverInfo().getExpressInfoName() != null) {
                tvPostagenum.setText(msgOrderDetail.getDeliverInfo().getExpressInfoName() + "  " + msgOrderDetail.getDeliverInfo().getExpressInfoId());
            }
            if (msgOrderDetail.getDeliverInfo().getReciveAddress() != null) {
                tvAddress.setText(msgOrderDetail.getDeliverInfo().getReciveAddress());
            }
        } else {
            llAddressinfo.setVisibility(View.GONE);
        }

        // Codes go into the adapter only when the list is non-empty; a null or empty list hides
        // the RecyclerView.
        if (msgOrderDetail.getCodes() != null && msgOrderDetail.getCodes().size() > 0) {
            adapter.addAll(msgOrderDetail.getCodes());
        } else {
            rvIcon.setVisibility(View.GONE);
        }

        if (msgOrderDetail.getOverDate() != null) {
            tvJiezhishijian.setText(msgOrderDetail.getOverDate());
        } else {
            llJiezhishijain.setVisibility(View.GONE);
        }

        // Each of the next two rows needs deliverInfo and its own field; if either is null, that
        // row is hidden.
        if (msgOrderDetail.getDeliverInfo() != null && msgOrderDetail.getDeliverInfo().getDeliverExplain() != null) {
            tvPeisongxinxi.setText(msgOrderDetail.getDeliverInfo().getDeliverExplain());
        } else {
            llPeisongxinxi.setVisibility(View.GONE);
        }

        if (msgOrderDetail.getDeliverInfo() != null && msgOrderDetail.getDeliverInfo().getDeliverTime() != null) {
            tvSongdashijian.setText(msgOrderDetail.getDeliverInfo().getDeliverTime());
        } else {
            llSongdashijian.setVisibility(View.GONE);
        }

        //设置底部按钮
        if (msgOrderDetail.getOrderStatues() != null) {
            // Buttons are set up only from a non-null status; initButton reads the order type
            // itself.
            initButton(msgOrderDetail.getOrderStatues());
        }
    }

    /**
     * 设置底部按钮
     *
     * @param status
     */
    private void initButton(int status) {
        // Maps the status index to the OrderStatus constant that drives the switch below.
        OrderStatus orderStatus = OrderStatus.getOrderStatusEnumByIndex(status);
        tvConfirmorder.setText("确认签收");
        // Both branches set identical texts and make identical views visible, so the order type
        // does not change what this method produces.
        if (msgOrderDetail.getOrderType() != OrderType.WAIMAI.getIndex()) {
            tvCancelorder.setText("取消订单");
            tvPayorder.setText("立即付款");
            tvLianxishangjia.setText("联系商家");
            // This switch only sets views to VISIBLE, never GONE, so any button not named for a
            // status keeps the visibility its layout gives it, and a status with no case, such as
            // YIQUXIAO, changes nothing. For example, DAIFUKUAN shows the bar with cancel and pay,
            // and DAISHOUHUO shows it with confirm and contact.
            switch (orderStatus) {
                case DAIFUKUAN:
                    llButtons.setVisibility(View.VISIBLE);
                    tvCancelorder.setVisibility(View.VISIBLE);
                    tvPayorder.setVisibility(View.VISIBLE);
                    break;
                case DAISHOUHUO:
                    llButtons.setVisibility(View.VISIBLE);
                    tvConfirmorder.setVisibility(View.VISIBLE);
                    tvLianxishangjia.setVisibility(View.VISIBLE);
                    break;
                case DAISHIYONG:
                    llButtons.setVisibility(View.VISIBLE);
                    tvLianxishangjia.setVisibility(View.VISIBLE);
                    break;
                case YIWANCHENG:
                    llButtons.setVisibility(View.VISIBLE);
                    tvLianxishangjia.setVisibility(View.VISIBLE);
                    break;
                case YIJIEDAN:
                    llButtons.setVisibility(View.VISIBLE);
                    tvLianxishangjia.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            tvCancelorder.setText("取消订单");
            tvPayorder.setText("立即付款");
            tvLianxishangjia.setText("联系商家");
            switch (orderStatus) {
                case DAIFUKUAN:
                    llButtons.setVisibility(View.VISIBLE);
                    tvCancelorder.setVisibility(View.VISIBLE);
                    tvPayorder.setVisibility(View.VISIBLE);
                    break;
                case DAISHOUHUO:
                    llButtons.setVisibility(View.VISIBLE);
                    tvConfirmorder.setVisibility(View.VISIBLE);
                    tvLianxishangjia.setVisibility(View.VISIBLE);
                    break;
                case DAISHIYONG:
                    llButtons.setVisibility(View.VISIBLE);
                    tvLianxishangjia.setVisibility(View.VISIBLE);
                    break;
                case YIWANCHENG:
                    llButtons.setVisibility(View.VISIBLE);
                    tvLianxishangjia.setVisibility(View.VISIBLE);
                    break;
                case YIJIEDAN:
                    llButtons.setVisibility(View.VISIBLE);
                    tvLianxishangjia.setVisibility(View.VISIBLE);
                    break;
            }
        }

    }

    /**
     * Presenter callback after a successful cancel; the result string is not read. It hides the
     * cancel button and sets the status label to YIQUXIAO's name without reloading the order.
     */
    @Override
    public void setorderItemCancelResult(String result) {
        T.showShort(getContext(), "取消成功");
        tvCancelorder.setVisibility(View.GONE);
        tvOrderstatus.setText(OrderStatus.YIQUXIAO.getName());
    }

    /**
     * Same pattern for confirmation: hides the confirm button and shows YIWANCHENG's name; the
     * result string is not read.
     */
    @Override
    public void setorderConfirmResult(String result) {
        T.showShort(getContext(), "确认成功");
        tvConfirmorder.setVisibility(View.GONE);
        tvOrderstatus.setText(OrderStatus.YIWANCHENG.getName());
    }

    /**
     * A completed refund request hides the whole main layout rather than a single row.
     */
    @Override
    public void setapplyRefundResult(String result) {
        llMain.setVisibility(View.GONE);
    }


    /**
     * 事件监听器
     */
    OnRefreshListening mOnRefreshListening = null;

    /**
     * Stores the listener in mOnRefreshListening, which is null until this is called.
     */
    public void setOnRefreshListening(OnRefreshListening listener) {
        this.mOnRefreshListening = listener;
    }

    /**
     * Callback type that a host registers through setOnRefreshListening.
     */
    public interface OnRefreshListening {
        void RefreshListening();
    }
}
