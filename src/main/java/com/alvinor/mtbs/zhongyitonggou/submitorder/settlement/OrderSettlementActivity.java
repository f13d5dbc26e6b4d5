/*
 * Runs the order-payment screen, which shows the order total, lists payment methods and sends the
 * chosen payment. onCreate builds the presenter and the list, then asks for the order total. When
 * the total arrives, setOrderSumAmtResult stores it and requests the payment list, so every row
 * can compare its balance against a known total. Picking a row either pays at once or opens the
 * password panel. orderpayresult then closes the screen, either after a success toast or after
 * handing a returned address to a VIEW intent.
 */
package com.alvinor.mtbs.zhongyitonggou.submitorder.settlement;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalsarix.adapter.RecyclerAdapter;
import com.dalsarix.adapter.RecyclerAdapterHelper;
import com.tencent.open.utils.Global;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.base.BaseAppCompatActivity;
import com.alvinor.mtbs.newmatan.components.pacificadapter.HorizontalItemDecoration;
import com.alvinor.mtbs.newmatan.utils.BigDecimalUtil;
import com.alvinor.mtbs.newmatan.utils.T;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.zhongyitonggou.bean.ZyMsgCodePay;

import java.math.BigDecimal;
import java.util.List;

/**
 * 订单结算
 */

public class OrderSettlementActivity extends BaseAppCompatActivity implements OrderSettlementContract.View {


    @Bind(R.id.rv_icon)
    RecyclerView mRvIcon;
    @Bind(R.id.tv_amount)
    TextView mTvAmount;
    @Bind(R.id.tv_payway)
    TextView mTvPayway;
    /**
     * Password typed in the payment panel, sent as the pay password when the pay button is
     * pressed.
     */
    @Bind(R.id.tv_password)
    EditText mTvPassword;
    @Bind(R.id.tv_lijizhifu)
    TextView mTvLijizhifu;
    /**
     * Payment panel; the click handlers keep it and mRvIcon in turn, so one is shown while the
     * other is gone.
     */
    @Bind(R.id.ll_fukuan)
    LinearLayout mLlFukuan;
    @Bind(R.id.ll_main)
    RelativeLayout mLlMain;
    private ProgressDialog mProgressDialog;
    private OrderSettlementContract.Presenter mPresenter;
    RecyclerAdapter<ZyMsgCodePay> adapter;
    /**
     * Payment method picked from the list; set only when a row that needs a password is clicked,
     * and read by the pay button.
     */
    private ZyMsgCodePay mCodePay;
    /**
     * Order total from the server; it is stored before the payment list is requested, because
     * convert compares each balance against it.
     */
    private BigDecimal mOrderSumAmt;
    List<ZyMsgCodePay> payList;
    String orderNo;

    @Override
    public void setPresenter(OrderSettlementContract.Presenter presenter) {
    }

    @Override
    public void showError(String errorCode, String errorMessage) {

    }

    /**
     * Intent extra key under which the caller passes the order number.
     */
    public static final String ORDERNO = "guid";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zytg_actorder_settlement);
        ButterKnife.bind(this);
        // initAdapter must run before initViews, which attaches the adapter. initData comes last
        // because it starts the network calls that fill the screen.
        try {
            mPresenter = new OrderSettlementPresenter(this);
            initAdapter();
            initViews();
            initAction();
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        orderNo = getIntent().getStringExtra(ORDERNO);
        // Starts the chain: total first, then setOrderSumAmtResult requests the payment list.
        mPresenter.getOrderSumAmt(user.getUserId(), orderNo);
    }

    private void initAction() throws Exception {
        mTvLijizhifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty password only shows a toast; nothing is sent.
                if ("".equals(mTvPassword.getText().toString())) {
                    T.showShort(Global.getContext(), "请输入密码");
                } else {
                    // Pays with the method stored in mCodePay, along with the device id, verify
                    // token, user id, order number and typed password.
                    mPresenter.ordrePay(getDeviceId_2(), user.getVerify(), user.getUserId(), orderNo, mTvPassword.getText().toString(), mCodePay.getId());
                }
            }
        });
        // Tapping the amount line hides the payment panel and shows the list again, so another
        // method can be picked.
        mTvAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLlFukuan.setVisibility(View.GONE);
                mRvIcon.setVisibility(View.VISIBLE);
            }
        });
    }

    private void initAdapter() throws Exception {
        adapter = new RecyclerAdapter<ZyMsgCodePay>(OrderSettlementActivity.this, new int[]{R.layout.zytg_payitem_dialog}) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, final ZyMsgCodePay item) {
                helper.setImageUrl(R.id.image, item.getImageUrl());
                helper.setText(R.id.tv_title, item.getAccTypeName());
                helper.setText(R.id.tv_xuzhifu, "(需付" + BigDecimalUtil.df.format(item.getNeedPay()) + ")");
                // Methods 4 and 5 skip the balance check and are always selectable.
                if (item.getId() == 4 || item.getId() == 5) {
                } else {
                    // A balance below the total marks the row as short and grays it. For example,
                    // a balance of 50.00 against a total of 80.00 compares as -1. The early return
                    // skips the click listener, so the row cannot be picked. A balance equal to
                    // the total passes.
                    if (item.getAccAmt().compareTo(mOrderSumAmt) < 0) {
                        helper.setText(R.id.tv_yue, "余额:" + BigDecimalUtil.df.format(item.getAccAmt()) + "不足");
                        helper.getItemView().setBackgroundResource(R.color.gray);
                        return;
                    }
                }
                if (item.getId() == 4 || item.getId() == 5) {
                    helper.setText(R.id.tv_yue, "支持");
                } else {
                    helper.setText(R.id.tv_yue, "余额:" + BigDecimalUtil.df.format(item.getAccAmt()));
                }
                helper.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 如果是这两种情况就不弹密码框
                        if (item.getId() == 4 || item.getId() == 5) {
                            // Methods 4 and 5 pay right away with a null password, without opening
                            // the panel.
                            mPresenter.ordrePay(getDeviceId_2(), user.getVerify(), user.getUserId(), orderNo, null, item.getId());
                        } else {
                            mLlFukuan.setVisibility(View.VISIBLE);
                            mRvIcon.setVisibility(View.GONE);
                            mCodePay = item;
                            // The total is rounded to two places, half up, so 12.345 shows as
                            // "需付款12.35元".
                            mTvAmount.setText("需付款" + mOrderSumAmt.setScale(2, BigDecimal.ROUND_HALF_UP) + "元");
                            mTvPayway.setText(mCodePay.getAccTypeName());
                        }
                    }
                });

            }
        };
    }


    private void initViews() throws Exception {
        mRvIcon.setLayoutManager(new GridLayoutManager(OrderSettlementActivity.this, 1));
        mRvIcon.addItemDecoration(new HorizontalItemDecoration.Builder(this)
                .colorResId(R.color.gray_theme)
                .sizeResId(R.dimen.height_explore_divider_1)
                .build());
        mRvIcon.setAdapter(adapter);

    }


    @Override
    public void orderpayresult(String result) {
        try {
            // "true" or an empty body counts as finished: the screen shows a toast, returns result
            // code 0 and closes.
            if (result.equals("true") || result.equals("")) {
                AppToast.toastShortMessage(OrderSettlementActivity.this, "支付成功");
                setResult(0);
                finish();
            } else {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                // Any other body is treated as an address and opened with a VIEW intent, and this
                // screen closes.
                Uri content_url = Uri.parse(result);
                intent.setData(content_url);
                startActivity(intent);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void showProgrees() {
        // The dialog is created once and reused on later payments.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(OrderSettlementActivity.this);
        }
        mProgressDialog.setMessage("支付中");
        mProgressDialog.show();
    }

    @Override
    public void hideProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void setPayList(List<ZyMsgCodePay> list) {
        this.payList = list;
        // Replaces every row, so each call redraws the list from this result.
        adapter.replaceAll(payList);
    }

    @Override
    public void setOrderSumAmtResult(BigDecimal bigDecimal) {
        this.mOrderSumAmt = bigDecimal;
        // The payment list is requested only after the total is stored, because the rows read
        // mOrderSumAmt.
        mPresenter.getPayList(user.getUserId(), orderNo);
    }

}
