/*
 * Shows the user's nickname and referrer and lets the nickname be set once. On create it fills the
 * name field from the cached user returned by getUser_2(); if a nickname already exists, the field
 * is locked and the save action is hidden. Every onResume fetches the user-centre data again to
 * show the referrer name. Saving posts the new name, and on success writes the updated user into
 * the "MTBS" shared preferences and returns result 1002.
 */
package com.alvinor.mtbs.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.MsgUserCenterInfo;
import com.alvinor.mtbs.bean.Result;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.util.StringUtils;

import org.apache.http.Header;

public class UpdateUserInfoActivity extends BaseActivity {
	private final static String TAG = "UpdateUserInfoActivity";

	private TextView action;
	private TextView reference;
	private EditText name_text;
	private LinearLayout ll_reference, ll_username;
	/**
	 * Trimmed text of the name field, captured in onClick and read by both verification_register
	 * and loadData.
	 */
	private String name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_userinfo);
		initTitle(getResources().getString(R.string.update_userinfo));
		initBack();
		find();
		initAction();
		// Depends on find having bound name_text and action first.
		setText();
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not only at creation, so the referrer line refreshes after
		// returning from AddRefereeActivity.
		loadData2();
	}
	
	private void find() {
		name_text = (EditText) findViewById(R.id.username);
		reference = (TextView) findViewById(R.id.reference);
		action = (TextView) findViewById(R.id.action);
		action.setText(getResources().getString(R.string.save));
		action.setTextColor(getResources().getColor(R.color.bule_57));
		ll_reference = (LinearLayout) findViewById(R.id.ll_reference);
		ll_username = (LinearLayout) findViewById(R.id.ll_username);
	}

	private void setText() {
		// Only an exactly empty nickname counts as unset. Any other value, including whitespace or
		// null (since "".equals(null) is false), takes the locked branch.
		if (!"".equals(getUser_2().nickName)) {
			name_text.setEnabled(false);
			action.setVisibility(View.GONE);
			name_text.setText(getUser_2().nickName);
		} else {
			name_text.setEnabled(true);
			action.setVisibility(View.VISIBLE);
		}
	}
	
	private void loadData2() {
		RequestParams params = new RequestParams();
		params.put("_Interface", "Matan.User_1");
		params.put("_Methed", "MEUserCenter");
		params.put("deviceid", GSONUtils.toJson(getDeviceId_2()));
		params.put("verify", GSONUtils.toJson(getUser_2().verify));
		params.put("userId", GSONUtils.toJson(getUser_2().userId));
		HttpUtil.post("http://api.shop-backend.example/", params, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				LogUtil.e(TAG, "http://api.shop-backend.example/", throwable);
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, String data) {
				LogUtil.i(TAG, data);
				
				TypeToken<Message<MsgUserCenterInfo>> token = new TypeToken<Message<MsgUserCenterInfo>>() {};
				Message<MsgUserCenterInfo> dataPackage = GSONUtils.fromJson(data, token);
				if (dataPackage.State == 1) {
					// InviterName fills the referrer line, and an empty value there is what lets
					// the referrer row open AddRefereeActivity.
					reference.setText(dataPackage.Body.InviterName);
				} else {
					AppToast.toastShortMessageWithNoticfi(mContext,dataPackage.CustomMessage);
				}
			}

			@Override
			public void onStart() {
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

	private void initAction() {
		action.setOnClickListener(this);
		ll_reference.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The row opens the add screen only while no referrer is shown; otherwise it shows
				// the contact_customer_modify message.
				if ("".equals(reference.getText().toString())) {
					Intent intent = new Intent(mContext, AddRefereeActivity.class);
					startActivity(intent);
				} else {
					AppToast.toastShortMessage(mContext, getString(R.string.contact_customer_modify));
				}
			}
		});
		ll_username.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The username row only shows a notice; the name itself is typed into name_text
				// and saved with the action button.
				AppToast.toastShortMessage(mContext, getString(R.string.name_can_edit_once));
			}
		});
	}

	/**
	 * Sends the new name. On State 1 with a true Body the cached user is updated locally, a false
	 * Body does nothing visible, and any other State shows CustomMessage.
	 */
	private void loadData() {
		RequestParams params = new RequestParams();
		params.put("_Interface", "User_1");
		params.put("_Methed", "MBUserInfoModify");
		params.put("deviceid", GSONUtils.toJson(getDeviceId_2()));
		params.put("verify", GSONUtils.toJson(getUser_2().verify));
		params.put("userId", GSONUtils.toJson(getUser_2().userId));
		params.put("UserName", GSONUtils.toJson(name));
		HttpUtil.post("http://api.shop-backend.example/", params, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				LogUtil.e(TAG, "http://api.shop-backend.example/", throwable);
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, String data) {
				LogUtil.i(TAG, data);
				Result dataPackage = GSONUtils.fromJson(data, Result.class);
				if (dataPackage.State == 1) {
					if (dataPackage.Body) {
						AppToast.toastShortMessage(mContext, getString(R.string.message_edit_done));

						// user is an inherited field; the copy from getUser_2() gets the new
						// nickname so the saved JSON carries it.
						user = getUser_2();
						user.nickName = name;

						SharedPreferences.Editor editor = getSharedPreferences("MTBS", MODE_PRIVATE).edit();
						editor.putString("user", GSONUtils.toJson(user));
						// is_login is written as true together with the user JSON, and commit
						// writes both before finish runs.
						editor.putBoolean("is_login", true);
						editor.commit();

						// Result code 1002 lets the caller know the nickname changed.
						setResult(1002);
						finish();
					}
				} else {
					AppToast.toastShortMessageWithNoticfi(mContext,dataPackage.CustomMessage);
				}
			}

			@Override
			public void onStart() {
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

	/**
	 * Only checks that the trimmed name is not empty; there is no rule on length or characters
	 * here.
	 */
	private boolean verification_register() {
		boolean no_error = true;
		if (StringUtils.isEmptyAll(name)) {
			name_text.setError(getString(R.string.delivery_user) + getString(R.string.null_no));
			name_text.requestFocus();
			no_error = false;
		}
		return no_error;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action:
			name = name_text.getText().toString().trim();
			if (verification_register()) {
				loadData();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void refeshData() throws Exception {

	}
}
