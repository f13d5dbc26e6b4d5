/*
 * Fetches the coupons that can be used on one order, lists them, and returns the user's choice to
 * the caller. find reads the "orderid" and "payamt" extras and initListView creates the adapter
 * and its backing list. loadData then posts the request, and its success callback fills that
 * adapter, so loadData has to come last in onCreate. OK returns result code 1005 with a coupon as
 * JSON. The close area finishes without setting a result.
 */
package com.alvinor.mtbs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.Settlement_YouhuijuanAdapter;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.MsgCouponGet;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class Settlement_YouhuijuanActivity extends BaseActivity {

	private static final String TAG = "Settlement_YouhuijuanActivity";
	private ListView youhuijuan_grid;
	private List<MsgCouponGet> list;
	public Settlement_YouhuijuanAdapter adapter;
	private Button majin_btn_ok;
	private RelativeLayout rl_close;
	private int orderid;
	private String PayAmt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settlement_youhuijuan);
		find();
		initAction();
		initListView();
		loadData();
	}

	private void find() {
		rl_close = (RelativeLayout) findViewById(R.id.rl_close);
		Intent intent=getIntent();
		// Defaults to -1 when the extra is absent, and that -1 is then sent to the server as the
		// order id.
		orderid=intent.getIntExtra("orderid", -1);
		PayAmt=intent.getStringExtra("payamt");
		majin_btn_ok = (Button) findViewById(R.id.majin_btn_ok);
	}

	private void initAction() {
		rl_close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();

			}
		});
		majin_btn_ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Starts as an empty MsgCouponGet, so when nothing is checked an empty coupon
				// object is still serialized and returned, not left out.
				MsgCouponGet youhuijuan = new MsgCouponGet();
				for(int i=0;i<list.size();i++){
					MsgCouponGet memberCardBind=list.get(i);
					if(memberCardBind.isChecked()){
						youhuijuan=memberCardBind;
						break;
					}
				}
				Intent intent = new Intent();
				intent.putExtra("youhuijuan", GSONUtils.toJson(youhuijuan));
				setResult(1005, intent);
				finish();
			}
		});
	}

	@Override
	protected void refeshData() throws Exception {
	}

	private void initListView() {
		youhuijuan_grid = (ListView) findViewById(R.id.youhuijuan_grid);
		list = new ArrayList<MsgCouponGet>();
		adapter = new Settlement_YouhuijuanAdapter(this, list);
		youhuijuan_grid.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		DisplayMetrics dm = new DisplayMetrics();     
		getWindowManager().getDefaultDisplay().getMetrics(dm);  
		getWindow().setLayout( dm.widthPixels,getWindow().getAttributes().height); 
		super.onResume();
	}

	private void loadData() {
		RequestParams params=new RequestParams();
		params.put("_Interface", "Matan.Api.MallCenter.OrderAbout2");
		params.put("_Methed", "MeGetOrderCoupon");
		// Every parameter value goes through GSONUtils.toJson instead of being put raw, including
		// the verify token and user id from getUser_2.
		params.put("deviceid", GSONUtils.toJson(getDeviceId_2()));
		params.put("verify", GSONUtils.toJson(getUser_2().verify));
		params.put("userId", GSONUtils.toJson(getUser_2().userId));
		params.put("orderid", GSONUtils.toJson(orderid));
		params.put("PayAmt", GSONUtils.toJson(PayAmt));
		HttpUtil.post("https://api.mall.example/", params, new TextHttpResponseHandler() {
			
			@Override
			public void onStart() {
				// The base activity's progress dialog may be absent, so each callback checks it
				// for null before showing or dismissing it.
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

			@Override
			public void onSuccess(int arg0, Header[] arg1, String arg2) {
				LogUtil.i(TAG, arg2);
				TypeToken<Message<List<MsgCouponGet>>> typeToken = new TypeToken<Message<List<MsgCouponGet>>>(){};
				Message<List<MsgCouponGet>> data = GSONUtils.fromJson(arg2, typeToken);
				// State 1 marks success, and the Body list is appended to whatever the adapter
				// already holds. Any other state shows the server's CustomMessage instead.
				if (data.State == 1) {
					adapter.addAll(data.Body);
				} else {
					AppToast.toastShortMessageWithNoticfi(mContext, data.CustomMessage);
				}
			}
			
			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
				LogUtil.e(TAG, "https://api.mall.example/", arg3);
				// On a transport failure the list stays empty and only a long toast is shown.
				AppToast.toastLongMessage(mContext, getString(R.string.wrong_network));

			}
		});
	}

}
