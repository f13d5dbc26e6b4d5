/*
 * Runs an Alipay payment for an order described by intent extras, and has no layout of its own.
 * aliPay posts the order fields to the zhifuPay2 method. A State 1 reply carries an orderString,
 * which a background thread hands to the Alipay SDK's PayTask. The SDK's raw result string comes
 * back to mHandler as an SDK_PAY_FLAG message, where PayResult extracts the status, the user is
 * told the outcome, and the activity finishes. A successful payment also opens TabActivity at
 * index 0.
 */
package com.alvinor.mtbs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.alipay.PayResult;
import com.alvinor.mtbs.bean.MsgReturnZhifu;
import com.alvinor.mtbs.tabhost.TabActivity;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;

import org.apache.http.Header;

public class AlipayActivity extends BaseActivity {
    private static final String TAG = "AlipayActivity";
    private String out_orderid;
    private String subject;
    private String body;
    private String price;
    private String notifyurl_type;

    private static final int SDK_PAY_FLAG = 1;
    private MsgReturnZhifu zhifuInfo;
    /**
     * The Handler is built during field initialisation on the main thread, so handleMessage runs
     * there. This lets the toasts and startActivity below run on the UI thread even though the
     * result is produced on payThread.
     */
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is always the String returned by PayTask.pay, because payRunnable is
                    // the only sender of SDK_PAY_FLAG.
                    PayResult payResult = new PayResult((String) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(AlipayActivity.this, TabActivity.class);
                        intent.putExtra("index", 0);
                        startActivity(intent);
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(mContext, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值就可以判断为支付失败
                            Toast.makeText(mContext, getString(R.string.pay_fail), Toast.LENGTH_SHORT).show();

                        }
                    }
                    // finish runs for every status, so the screen never stays open once the SDK
                    // has returned. On success, TabActivity has already been started before this
                    // point.
                    finish();
                    break;
                }
                default:
                    break;
            }
        }

        ;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // find must run before aliPay, which reads the fields it sets; a missing extra leaves its
        // field null, and that null is still passed to toJson.
        find();
        aliPay();
    }

    @Override
    protected void refeshData() throws Exception {

    }

    private void find() {
        Intent intent = getIntent();
        out_orderid = intent.getStringExtra("out_orderid");
        subject = intent.getStringExtra("subject");
        body = intent.getStringExtra("body");
        price = intent.getStringExtra("price");
        notifyurl_type = intent.getStringExtra("notifyurl_type");

    }

    private void aliPay() {
        RequestParams rp = new RequestParams();
        rp.put("_Interface", "ydmd.USL.Interface.PayInfo");
        rp.put("_Methed", "zhifuPay2");
        rp.put("subject", GSONUtils.toJson(subject));
        rp.put("out_trade_no", GSONUtils.toJson(out_orderid));
        rp.put("body", GSONUtils.toJson(body));
        rp.put("total_fee", GSONUtils.toJson(price));
        rp.put("userid", GSONUtils.toJson(getUser_2().userId));
        // A missing notifyurl_type is sent as the number 0. A supplied one is sent as the string
        // it was given, so an extra of "1" goes out as a JSON string rather than a number.
        if (notifyurl_type == null) {
            rp.put("notifyurl_type", GSONUtils.toJson(0));
        } else {
            rp.put("notifyurl_type", GSONUtils.toJson(notifyurl_type));
        }

        HttpUtil.post("http://pay.mall.example/", rp, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2,
                                  Throwable arg3) {
                LogUtil.e(TAG, "http://pay.mall.example/", arg3);
                Toast.makeText(mContext, getString(R.string.pay_fail), Toast.LENGTH_SHORT).show();
                // On a network failure the SDK is never started; the user sees pay_fail and the
                // activity closes.
                finish();
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, String arg2) {
                LogUtil.i(TAG, arg2);
                TypeToken<com.alvinor.mtbs.bean.Message<MsgReturnZhifu>> token = new TypeToken<com.alvinor.mtbs.bean.Message<MsgReturnZhifu>>() {
                };
                com.alvinor.mtbs.bean.Message<MsgReturnZhifu> dataPackage = GSONUtils.fromJson(arg2, token);
                if (dataPackage.State == 1) {
                    // If Body is null, reading orderString throws inside this try. The exception
                    // is only printed, no payment thread starts, and the activity stays open.
                    try {
                        zhifuInfo = dataPackage.Body;
                        final String payInfo = zhifuInfo.orderString;
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(mContext);
                                // PayTask.pay blocks until the user leaves the Alipay flow, which
                                // is why it runs on payThread and not the UI thread. The true
                                // argument asks the SDK to show its own loading indicator.
                                String result = alipay.pay(payInfo, true);
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };
                        Thread payThread = new Thread(payRunnable);
                        // onFinish runs right after onSuccess returns, so the request dialog is
                        // already dismissed while the SDK is showing its screens.
                        payThread.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else AppToast.toastShortMessage(mContext, dataPackage.CustomMessage);
            }

            @Override
            public void onStart() {
                if (dialog != null)
                    dialog.show();
            }

            @Override
            public void onFinish() {
                if (dialog != null)
                    dialog.dismiss();
            }
        });
    }


}
