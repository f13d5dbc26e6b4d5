/*
 * A screen with no layout that reads order details from its intent, asks the server's weixinPay
 * method to prepare a payment, builds a PayReq from the returned fields and sends it to the WeChat
 * client through IWXAPI. onCreate calls find before wxPay because wxPay reads the fields that find
 * fills. The activity finishes after any response: on a network failure with a pay-failed toast,
 * and on a server error after showing the server's CustomMessage.
 */
package com.alvinor.mtbs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;

import java.math.BigDecimal;

import net.sourceforge.simcpux.wxapi.MsgReturnWeixin;

import org.apache.http.Header;

public class WxPayActivity extends BaseActivity {
	private final static String TAG =  "WxPayActivity";
	private String outtradeno;
	private String bodys;
	private String totalfee;
	private String notifyurl_type;
	/**
	 * Created in a field initializer with this activity as its context, before onCreate runs.
	 * registerApp is called only once a successful reply arrives.
	 */
	private final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
	private PayReq req;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		find();
        wxPay();
	}

	@Override
	protected void refeshData() throws Exception {}

	private void find() {
		Intent intent = getIntent();
		outtradeno = intent.getStringExtra("outtradeno");
		bodys = intent.getStringExtra("bodys");
		totalfee = intent.getStringExtra("totalfee");
		notifyurl_type = intent.getStringExtra("notifyurl_type");
        }
	    private void wxPay() {
		RequestParams params = new RequestParams();
		params.put("_Interface", "ydmd.USL.Interface.PayInfo");
		params.put("_Methed", "weixinPay");
		params.put("body", GSONUtils.toJson(bodys));
		params.put("out_trade_no", GSONUtils.toJson(outtradeno));
		// totalfee must be a decimal string such as "0.01". A non-numeric value throws
		// NumberFormatException, and a missing extra throws NullPointerException, before any
		// request is sent.
		params.put("total_fee", GSONUtils.toJson(new BigDecimal(totalfee)));
		// getUser_2 comes from BaseActivity, and its userId identifies the payer to the server.
		params.put("userid", GSONUtils.toJson(getUser_2().userId));
		params.put("spbill_create_ip", GSONUtils.toJson("127.0.0.1"));
		// A missing extra is sent as the number 0; otherwise the extra's string is sent as given.
		if (notifyurl_type == null) {
		params.put("notifyurl_type", GSONUtils.toJson(0));
		}else{
		params.put("notifyurl_type", GSONUtils.toJson(notifyurl_type));
		}
		HttpUtil.post("http://api-one.example/", params,
				new TextHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						LogUtil.e(TAG, "http://api-one.example/", throwable);
						// On a network failure the user is told the payment failed and the screen
						// closes.
						Toast.makeText(mContext, getString(R.string.pay_fail), Toast.LENGTH_SHORT).show();
						finish();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String data) {
						LogUtil.i(TAG, data);
						TypeToken<Message<MsgReturnWeixin>> token = new TypeToken<Message<MsgReturnWeixin>>() {};
						Message<MsgReturnWeixin> dataPackage = GSONUtils.fromJson(
								data, token);
							if (dataPackage.State == 1) {
							// hand the server-signed order over to the WeChat client
							MsgReturnWeixin temp = dataPackage.Body;
							msgApi.registerApp("YOUR_WX_APP_ID");
							req = new PayReq();
			     			req.appId = "YOUR_WX_APP_ID";
                            req.partnerId = temp.getPartnerId();
                            req.prepayId = temp.getPrepayId();
                            // packageValue is a fixed literal, while partnerId, prepayId,
                            // nonceStr, timeStamp and sign are copied from the reply.
                            req.packageValue = "Sign=WXPay";
                            req.nonceStr = temp.getNonceStr();
                            req.timeStamp = temp.getTimeStamp();
                            req.sign = temp.getSign();
                            msgApi.sendReq(req);
						} else {
							AppToast.toastShortMessageWithNoticfi(getApplicationContext(),dataPackage.CustomMessage);
						}
							// This runs on both branches, so the activity closes right after
							// sendReq returns or after the error toast.
							finish();
					}

					@Override
					public void onStart() {
					}

					@Override
					public void onFinish() {
					}
				});
	}
	}
