package com.alvinor.mtbs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.util.Tool;

import org.apache.http.Header;

/**
 * 商家入驻申请 (应用内链接 zytgpage/applystore?type=): 店铺名称、联系人、电话、地址, 提交后等待审核
 */
public class BusinessApplyActivity extends BaseActivity {
	private static final String TAG = "BusinessApplyActivity";
	private String type;
	private EditText shopName;
	private EditText contact;
	private EditText phone;
	private EditText address;
	private Button submit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.business_apply);
		initTitle(getString(R.string.business_apply_title));
		initBack();
		type = getIntent().getStringExtra("type");
		shopName = (EditText) findViewById(R.id.apply_et_shopname);
		contact = (EditText) findViewById(R.id.apply_et_contact);
		phone = (EditText) findViewById(R.id.apply_et_phone);
		address = (EditText) findViewById(R.id.apply_et_address);
		submit = (Button) findViewById(R.id.apply_btn_submit);
		submit.setOnClickListener(this);
	}

	@Override
	protected void refeshData() throws Exception {
	}

	@Override
	public void onClick(View v) {
		if (v.getId() != R.id.apply_btn_submit) {
			return;
		}
		String name = shopName.getText().toString().trim();
		String person = contact.getText().toString().trim();
		String mobile = phone.getText().toString().trim();
		String addr = address.getText().toString().trim();
		if (name.length() == 0 || person.length() == 0 || addr.length() == 0) {
			AppToast.toastShortMessage(mContext, getString(R.string.business_apply_incomplete));
			return;
		}
		if (!Tool.isMobileNO(mobile)) {
			AppToast.toastShortMessage(mContext, getString(R.string.business_apply_wrong_phone));
			return;
		}
		RequestParams params = new RequestParams();
		params.put("_Interface", "Matan.PageDesign_1");
		params.put("_Methed", "MEBusinessApply");
		params.put("deviceid", GSONUtils.toJson(getDeviceId_2()));
		if (getUser_2() != null) {
			params.put("userId", GSONUtils.toJson(getUser_2().userId));
			params.put("verify", GSONUtils.toJson(getUser_2().verify));
		}
		params.put("type", GSONUtils.toJson(type));
		params.put("shopName", GSONUtils.toJson(name));
		params.put("contactPerson", GSONUtils.toJson(person));
		params.put("phone", GSONUtils.toJson(mobile));
		params.put("address", GSONUtils.toJson(addr));
		HttpUtil.post("http://api-md.example/", params, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				LogUtil.e(TAG, "http://api-md.example/", throwable);
				AppToast.toastLongMessage(mContext, getString(R.string.wrong_network));
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String data) {
				LogUtil.i(TAG, data);
				Message<Boolean> dataPackage = GSONUtils.fromJson(data, new TypeToken<Message<Boolean>>() {
				});
				if (dataPackage != null && dataPackage.State == 1) {
					AppToast.toastShortMessage(mContext, getString(R.string.business_apply_done));
					finish();
				} else if (dataPackage != null) {
					AppToast.toastShortMessage(mContext, dataPackage.CustomMessage);
				}
			}

			@Override
			public void onStart() {
				submit.setEnabled(false);
			}

			@Override
			public void onFinish() {
				submit.setEnabled(true);
			}
		});
	}
}
