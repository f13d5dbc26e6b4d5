/*
 * Starts a wallet top-up through either of two payment channels. Each channel's row calls loadData
 * with its own type constant. loadData checks that the typed amount parses as a decimal number. It
 * then posts the user id, the amount and the type, and opens the URI returned in the response body
 * with a VIEW intent, so the payment continues in whatever app or browser handles that link.
 */
package com.alvinor.mtbs.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.bean.Result_string;
import com.alvinor.mtbs.common.CharConst;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;

import java.math.BigDecimal;

import org.apache.http.Header;

/**
 * 充值界面接口
 */
public class Wallet_RechangeActivity  extends BaseActivity {

    private static final String TAG = "Wallet_RechangeActivity";

    private RelativeLayout topup_rl_WeChat;
    private RelativeLayout topup_rl_alipay;
    private RelativeLayout topup_rl_unionpay;

    private EditText input_phone;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_rechange);
        initTitle(getResources().getString(R.string.rechange_tv_title));

        initBack();
        find();
        initAction();
    }

    @Override
    protected void refeshData() throws Exception {

    }

    private void find() {

        topup_rl_WeChat = (RelativeLayout) findViewById(R.id.topup_rl_WeChat);

        topup_rl_alipay = (RelativeLayout) findViewById(R.id.topup_rl_alipay);

        // This field holds the top-up amount, which loadData reads as a decimal number.
        input_phone = (EditText) findViewById(R.id.input_phone);

    }

    private void initAction() {
        topup_rl_WeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The constant picks the payment channel sent in the request's type parameter.
                loadData(CharConst.RECHANGE_TYPE_WXPAY);
            }
        });

        topup_rl_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(CharConst.RECHANGE_TYPE_ALIPAY);
            }
        });
    }

    private void loadData(int type) {

        // An empty field and text that does not parse as a number both show the same prompt, and
        // no request is sent in either case.
        if ("".equals(input_phone.getText().toString())) {
            AppToast.toastShortMessage(mContext, getString(R.string.input_recharge_num));
        } else {

            BigDecimal amount;
            try {
                // BigDecimal keeps the amount exactly as typed, for example "12.50" stays 12.50
                // with no rounding; input such as "abc" or "1,000" throws NumberFormatException
                // and ends the call.
                amount = new BigDecimal(input_phone.getText().toString());
            } catch (NumberFormatException e) {
                AppToast.toastShortMessage(mContext, getString(R.string.input_recharge_num));
                return;
            }
            RequestParams params = new RequestParams();
            params.put("_Interface", "PayInfo_1");
            params.put("_Methed", "PayChange");
            // The user comes from the base activity's stored login, so this screen expects a
            // signed-in user.
            params.put("userid", GSONUtils.toJson(getUser_2().userId));
            // The amount is sent JSON-encoded under the parameter name "d", together with the
            // channel type.
            params.put("d", GSONUtils.toJson(amount));
            params.put("type", GSONUtils.toJson(type));
            HttpUtil.post("http://api.example/", params, new TextHttpResponseHandler() {

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    LogUtil.e(TAG, "http://api.example/", throwable);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String data) {
                    LogUtil.i(TAG, data);

                    Result_string dataPackage = GSONUtils.fromJson(data,
                            Result_string.class);

                    // Only a non-empty body is used; it is treated as a link and opened by the
                    // system, and an empty or missing body leaves the screen as it is without any
                    // message.
                    if (dataPackage.Body != null && !"".equals(dataPackage.Body)) {

                        Uri uri = Uri.parse(dataPackage.Body);

                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        intent.setData(uri);
                        startActivity(intent);
                    }

                }

                @Override
                public void onStart() {
                    // The progress dialog is shown only while the request is running.
                    if (dialog != null) {
                        dialog.show();
                    }
                }

                @Override
                public void onFinish() {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

}
