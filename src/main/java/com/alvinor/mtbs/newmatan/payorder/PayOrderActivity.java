package com.alvinor.mtbs.newmatan.payorder;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.base.BaseAppCompatActivity;
import com.alvinor.mtbs.newmatan.base.Message;
import com.alvinor.mtbs.newmatan.bean.MsgFirmOrderForm;
import com.alvinor.mtbs.newmatan.bean.ResBoolean;
import com.alvinor.mtbs.newmatan.constant.Constants;
import com.alvinor.mtbs.newmatan.myorder.MyOrderActivity;
import com.alvinor.mtbs.newmatan.orderinfo.orderpaykind.OrderPayKindFragment;
import com.alvinor.mtbs.newmatan.utils.BigDecimalUtil;
import com.alvinor.mtbs.newmatan.utils.GSONUtils;
import com.alvinor.mtbs.newmatan.utils.IntentUtils;
import com.alvinor.mtbs.newmatan.utils.T;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 支付订单: the payment (extra "orderNo", the payment's number) with its amount; the way is chosen in
 * the bottom sheet, then 确认支付 pays from the member's balance or hands the payment to WeChat.
 */
public class PayOrderActivity extends BaseAppCompatActivity implements OrderPayKindFragment.OnPayKindChosen {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.bottomsheet)
    BottomSheetLayout bottomsheet;
    @Bind(R.id.tv_orderno)
    TextView tvOrderno;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_paykind)
    TextView tvPaykind;
    @Bind(R.id.btn_pay)
    TextView btnPay;

    private String orderNo;
    private int payKind = OrderPayKindFragment.PAYKIND_BALANCE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nm_activity_payorder);
        ButterKnife.bind(this);
        toolbar.setTitle("支付订单");
        setSupportActionBar(toolbar);
        initBack();
        orderNo = getIntent().getStringExtra("orderNo");
        tvOrderno.setText("订单编号：" + orderNo);
        tvPaykind.setText("余额支付");
        tvPaykind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new OrderPayKindFragment().show(getSupportFragmentManager(), R.id.bottomsheet);
            }
        });
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (payKind == OrderPayKindFragment.PAYKIND_WECHAT) {
                    payByWechat();
                } else {
                    payByBalance();
                }
            }
        });
        getPayOrderInfo();
    }

    @Override
    public void onPayKindChosen(int kind, String name) {
        payKind = kind;
        tvPaykind.setText(name);
    }

    private abstract class Answer extends Callback<String> {
        @Override
        public String parseNetworkResponse(Response response) throws Exception {
            return response.body().string();
        }

        @Override
        public void onError(Call call, Exception e) {
            Logger.e(e, "something happend");
        }
    }

    /**
     * 获取支付金额
     */
    private void getPayOrderInfo() {
        OkHttpUtils.get().url(Constants.NEWMATN_HTTP)
                .addParams("_Interface", "Fy.Mall.Api.IOrderInfo")
                .addParams("_Method", "getPayOrderInfo")
                .addParams("userId", GSONUtils.toJson(user.getUserId()))
                .addParams("guidOrderNo", GSONUtils.toJson(orderNo))
                .build().execute(new Answer() {
            @Override
            public void onResponse(String response) {
                Message<MsgFirmOrderForm> data = GSONUtils.fromJson(response,
                        new TypeToken<Message<MsgFirmOrderForm>>() {
                        });
                if (data.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                    tvPrice.setText("￥" + BigDecimalUtil.df.format(data.getBody().getOrderPrice()));
                } else {
                    showError(data.getCustomCode(), data.getCustomMessage());
                }
            }
        });
    }

    /**
     * 余额支付: the server takes the amount from the member's balance; paid, the member's unsent
     * orders open.
     */
    private void payByBalance() {
        OkHttpUtils.post().url(Constants.NEWMATN_HTTP)
                .addParams("_Interface", "Fy.Mall.Api.IOrderInfo")
                .addParams("_Method", "payOrderByBalance")
                .addParams("userId", GSONUtils.toJson(user.getUserId()))
                .addParams("guidOrderNo", GSONUtils.toJson(orderNo))
                .build().execute(new Answer() {
            @Override
            public void onResponse(String response) {
                ResBoolean data = GSONUtils.fromJson(response, ResBoolean.class);
                if (data.getState() == Constants.OKHTTP_RESULT_SUCESS && Boolean.TRUE.equals(data.getBody())) {
                    T.showShort(PayOrderActivity.this, "支付成功");
                    showPaidOrders();
                    finish();
                } else {
                    showError(data.getCustomCode(), data.getCustomMessage());
                }
            }
        });
    }

    /**
     * Opens the member's paid orders, which wait to be sent.
     */
    protected void showPaidOrders() {
        java.util.HashMap<String, Integer> map = new java.util.HashMap<String, Integer>();
        map.put("orderstate", MyOrderActivity.STATE_UNSENT);
        IntentUtils.startActivity(this, MyOrderActivity.class, map);
    }

    /**
     * 微信支付: the server makes the WeChat payment request, which is handed to WeChat; WeChat then
     * tells the server whether it was paid.
     */
    private void payByWechat() {
        OkHttpUtils.post().url(Constants.NEWMATN_HTTP)
                .addParams("_Interface", "Fy.Mall.Api.IOrderInfo")
                .addParams("_Method", "getWxPayParams")
                .addParams("userId", GSONUtils.toJson(user.getUserId()))
                .addParams("guidOrderNo", GSONUtils.toJson(orderNo))
                .build().execute(new Answer() {
            @Override
            public void onResponse(String response) {
                Message<Map<String, String>> data = GSONUtils.fromJson(response,
                        new TypeToken<Message<Map<String, String>>>() {
                        });
                if (data.getState() != Constants.OKHTTP_RESULT_SUCESS) {
                    showError(data.getCustomCode(), data.getCustomMessage());
                    return;
                }
                Map<String, String> p = data.getBody();
                IWXAPI api = WXAPIFactory.createWXAPI(PayOrderActivity.this, Constants.APP_ID);
                api.registerApp(Constants.APP_ID);
                PayReq req = new PayReq();
                req.appId = Constants.APP_ID;
                req.partnerId = p.get("partnerId");
                req.prepayId = p.get("prepayId");
                req.nonceStr = p.get("nonceStr");
                req.timeStamp = p.get("timeStamp");
                req.packageValue = p.get("packageValue");
                req.sign = p.get("sign");
                if (!api.sendReq(req)) {
                    T.showShort(PayOrderActivity.this, "请先安装微信");
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (bottomsheet.isSheetShowing()) {
            bottomsheet.dismissSheet();
        } else {
            super.onBackPressed();
        }
    }
}
