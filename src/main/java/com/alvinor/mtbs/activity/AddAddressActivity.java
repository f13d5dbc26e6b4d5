/*
 * Lets the user add a new delivery address or edit an existing one, then sends it to the server.
 * onCreate reads the "Addr" and "type" extras. Type 1 means editing and fills the fields from the
 * passed address. Any other type lets the location callback prefill the region and street from the
 * current position. The region can also be picked from a city list, whose reply arrives in
 * onActivityResult. Save reads the fields, validates them and posts them only when the region code
 * has six characters. A successful reply returns result code 1002 and closes the screen.
 */
package com.alvinor.mtbs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.bean.MsgOrderAddressInfo;
import com.alvinor.mtbs.bean.Result;
import com.alvinor.mtbs.util.AMapUtils;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.util.StringUtils;

import org.apache.http.Header;

public class AddAddressActivity extends BaseActivity {
	private static final String TAG = "AddAddressActivity";
	private EditText username_text, phone_text, address_text;

	/**
	 * Replaced in onCreate by the intent extra, and only read when type is 1.
	 */
	private MsgOrderAddressInfo addr_info = new MsgOrderAddressInfo();
	private TextView action, city_text;
	/**
	 * city_name and city_code are set by setText, the location callback or the city picker.
	 * username, phone and address are only filled by getText just before validation.
	 */
	private String city_name, city_code, username, phone, address;
	private int type;
	private AMapUtils locaUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_address);
		addOnClickListener(R.id.city_layout);
		addr_info = (MsgOrderAddressInfo) getIntent()
				.getSerializableExtra("Addr");
		// Defaults to -1 when absent. Only 1 selects edit mode, and every other value is treated
		// as adding.
		type = getIntent().getIntExtra("type", -1);
		if (type == 1) {
			initTitle(getResources().getString(R.string.update_address));
		}else {
			initTitle(getResources().getString(R.string.add_address));
		}
		initBack();
		// find must run before initAction, because initAction registers a listener on locaUtils,
		// which find creates.
		find();
		initAction();
		if (type == 1) {
			setText();
		}
	}

	private void initAction() {
		action = (TextView) findViewById(R.id.action);
		action.setText(getResources().getString(R.string.save));
		action.setTextColor(getResources().getColor(R.color.bule_57));
		action.setOnClickListener(this);
		
		// Skipped in edit mode so that a fix from the location helper doesn't overwrite the stored
		// address.
		locaUtils.setOnGetLocationListen(new AMapUtils.OnGetLocationListening() {
			
			@Override
			public void GetLocationListening(AMapLocation aMapLocation) {
				try {
					if (type == 1) {
						return;
					}
					city_text
							.setText(locaUtils.getAMapLocation().getProvince()
									+ locaUtils.getAMapLocation().getCity()
									+ locaUtils.getAMapLocation()
											.getDistrict());
					city_name = city_text.getText().toString();
					city_code = locaUtils.getAMapLocation().getAdCode();
					// Keeps the text after the district name, e.g. "ProvinceCityDistrictRoad 5"
					// split on "District" gives "Road 5". If the district isn't found, index 1
					// throws, and the catch leaves the field as it was.
					address_text
							.setText(locaUtils
									.getAMapLocation()
									.getAddress()
									.split(locaUtils.getAMapLocation()
											.getDistrict())[1]);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
	}

	private void find() {
		city_text = (TextView) findViewById(R.id.city_text);
		username_text = (EditText) findViewById(R.id.username);
		phone_text = (EditText) findViewById(R.id.phone);
		address_text = (EditText) findViewById(R.id.address);
		locaUtils = new AMapUtils(mContext,true,false,true);
		locaUtils.init();
	}

	private void setText() {
		username_text.setText(addr_info.acountName);
		phone_text.setText(addr_info.mobile);
		address_text.setText(addr_info.address);
		// Underscores in the stored area name are dropped for display, e.g. "A_B_C" shows as
		// "ABC".
		city_text.setText(addr_info.AdminArear.replace("_", ""));
		city_name = addr_info.AdminArear.replace("_", "");
		city_code = addr_info.addressCode;
		
	}

	private void getText() {
		username = username_text.getText().toString().trim();
		phone = phone_text.getText().toString().trim();
		address = address_text.getText().toString().trim();
	}

	private void loadData() {
		// city_code must already be set here, since length() is called on it. Six characters is
		// the only length accepted.
		if (city_code.length() != 6) {

			AppToast.toastShortMessage(mContext,
					getResources().getString(R.string.wrong_address));

		} else {
			RequestParams params = new RequestParams();
			params.put("_Interface", "Matan.OrderAbout_1");
			params.put("_Methed", "MEOrderAddressModify");
			// The interface and method names go as plain strings, while every other parameter is
			// passed through GSONUtils.toJson.
			params.put("deviceid", GSONUtils.toJson(getDeviceId_2()));
			params.put("verify", GSONUtils.toJson(getUser_2().verify));
			params.put("userId", GSONUtils.toJson(getUser_2().userId));
			params.put("accountName", GSONUtils.toJson(username));
			params.put("mobile", GSONUtils.toJson(phone));
			params.put("area", GSONUtils.toJson(city_code));
			params.put("areaName", GSONUtils.toJson(city_text.getText()
					.toString()));
			params.put("address", GSONUtils.toJson(address));
			// 修改
			if (type == 1) {
				// The address id is added only when editing, and is the one parameter that differs
				// between a modify and an add.
				params.put("AddrId", GSONUtils.toJson(addr_info.Id));
			}
			HttpUtil.post("https://api.shop.example/", params,
					new TextHttpResponseHandler() {

						@Override
						public void onFailure(int statusCode, Header[] headers,
								String responseString, Throwable throwable) {
							LogUtil.e(TAG, "https://api.shop.example/", throwable);
							AppToast.toastLongMessage(mContext,
									getString(R.string.wrong_network));
						}

						@Override
						public void onSuccess(int arg0, Header[] arg1,
								String data) {
							LogUtil.i(TAG, data);
							Result dataPackage = GSONUtils.fromJson(data,
									Result.class);
							// State 1 with a true Body finishes with result 1002. State 1 with a
							// false Body does nothing visible. Any other State shows the server's
							// CustomMessage.
							if (dataPackage.State == 1) {
								if (dataPackage.Body) {
									if (type == 1) {
										AppToast.toastShortMessage(mContext,
												getString(R.string.ad_edit_done));
									} else {
										AppToast.toastShortMessage(mContext,
												getString(R.string.ad_add_done));
									}
									Intent intent = new Intent();
									setResult(1002, intent);
									finish();
								}
							} else {
								AppToast.toastShortMessageWithNoticfi(mContext,
										dataPackage.CustomMessage);
							}
						}

						@Override
						public void onStart() {
							// The progress dialog is shown here and dismissed in onFinish, with a
							// null check each time.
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

	private boolean verification() {
		boolean result = true;
		// Checks stop at the first empty value, in the order name, phone, region, address, so at
		// most one error appears per save.
		if (StringUtils.isEmptyAll(username)) {
			username_text.setError(getResources().getString(
					R.string.delivery_user)
					+ getString(R.string.null_no));
			username_text.requestFocus();
			result = false;
		} else if (StringUtils.isEmptyAll(phone)) {
			phone_text.setError(getResources().getString(R.string.phone_code)
					+ getString(R.string.null_no));
			phone_text.requestFocus();
			result = false;
		} else if (StringUtils.isEmptyAll(city_name)) {
			AppToast.toastLongMessage(mContext, getResources().getString(
					R.string.area)
					+ getString(R.string.null_no));
			result = false;
		} else if (StringUtils.isEmptyAll(address)) {
			address_text.setError(getResources().getString(
					R.string.address_details)
					+ getString(R.string.null_no));
			address_text.requestFocus();
			result = false;
		}
		return result;
	}

	@Override
	protected void refeshData() throws Exception {

	}

	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		// The picker's reply is matched by result code 1002 in onActivityResult, not by this
		// request code.
		case R.id.city_layout:  
			intent.setClass(mContext, CityListActivity.class);
			startActivityForResult(intent, 1002);  
			break;
		case R.id.action: {
			// Must run first, because verification and loadData read the fields rather than the
			// views.
			getText();
			if (verification()) {
				loadData();
			}
		}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 1002 is handled, and the request code is ignored.
		switch (resultCode) {
		case 1002:
			if (data != null) {
				String district_name = "";
				if (data.getStringExtra("district_name") != null) {
					district_name = data.getStringExtra("district_name");
				}
				// A missing district becomes "" so equals is safe. When the district equals the
				// city, it isn't appended, e.g. province "P", city "C", district "C" gives "PC"
				// rather than "PCC".
				if (district_name.equals((data.getStringExtra("city_name")))) {
					city_name = data.getStringExtra("province_name")
							+ data.getStringExtra("city_name");
				} else {
					city_name = data.getStringExtra("province_name")
							+ data.getStringExtra("city_name") + district_name;
				}

				// The district id becomes the area code sent by loadData, which accepts it only at
				// six characters.
				city_code = data.getStringExtra("district_id");
				city_text.setText(city_name);
			}
			break;
		}
	}
}
