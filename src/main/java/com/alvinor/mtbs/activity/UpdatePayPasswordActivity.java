/*
 * Changes the pay password using the same form and flow as the shared update_password layout: it
 * reads the old, new and confirmation text, validates them, then posts a reset request with the
 * type fixed at 1. Leaving by the back arrow or the back key also finishes SettlementActivity when
 * its static instance is set, so the user skips past that screen as well. A successful change
 * finishes only this activity.
 */
package com.alvinor.mtbs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.bean.Result;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.util.StringUtils;

import org.apache.http.Header;

public class UpdatePayPasswordActivity extends BaseActivity {
	private final static String TAG = "UpdatePayPasswordActivity";

	private TextView action;
	private EditText old_password_text, password_new_text, passeord_again_text;
	private String old_password, password_new, password_again;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the update_password layout, but the old-password views are not made visible here,
		// so they keep whatever visibility the layout gives them.
		setContentView(R.layout.update_password);
		initTitle(getResources().getString(R.string.update_password));
		initBack();
		// initAction runs before find. This order works because initAction touches only the action
		// view, and the edit fields are first needed when onClick fires.
		initAction();
		find();
	}

	private void find() {
		old_password_text = (EditText) findViewById(R.id.old_password);
		password_new_text = (EditText) findViewById(R.id.password_new);
		passeord_again_text = (EditText) findViewById(R.id.passeord_again);
	}

	private void initAction() {
		action = (TextView) findViewById(R.id.action);
		action.setText(getResources().getString(R.string.save));
		action.setTextColor(getResources().getColor(R.color.bule_57));
		action.setOnClickListener(this);
	}

	private void loadDate() {
		RequestParams params = new RequestParams();
		params.put("_Interface", "Matan.User_1");
		params.put("_Methed", "MBUserResetPwd");
		params.put("deviceid", GSONUtils.toJson(getDeviceId_2()));
		params.put("verify", GSONUtils.toJson(getUser_2().verify));
		params.put("userId", GSONUtils.toJson(getUser_2().userId));
		params.put("oldPwd", GSONUtils.toJson(old_password));
		params.put("cusPwd", GSONUtils.toJson(password_new));
		// The reset kind is always 1 here rather than coming from an intent extra.
		params.put("type", GSONUtils.toJson(1));
		HttpUtil.post("http://api.shop-backend.example/", params, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				LogUtil.e(TAG, "http://api.shop-backend.example/", throwable);
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, String data) {
				LogUtil.i(TAG, data);
				Result dataPackage = GSONUtils.fromJson(data, Result.class);
				// State 1 with a true Body closes the screen, a false Body shows a failure toast,
				// and any other State shows CustomMessage.
				if (dataPackage.State == 1) {
					if (dataPackage.Body) {
						AppToast.toastShortMessage(mContext, getString(R.string.password_edit_done));
						finish();
					} else {
						AppToast.toastShortMessage(mContext, getString(R.string.password_edit_fail));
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
	 * Stops at the first failed check (empty new password, empty confirmation, then mismatch). A
	 * false return keeps onClick from sending anything.
	 */
	public boolean verification() {
		boolean no_error = true;
		if (StringUtils.isEmptyAll(password_new)) {
			password_new_text.setError(getString(R.string.password_new) + getString(R.string.null_no));
			password_new_text.requestFocus();
			no_error = false;
		} else if (StringUtils.isEmptyAll(password_again)) {
			passeord_again_text.setError(getString(R.string.password_again) + getString(R.string.null_no));
			passeord_again_text.requestFocus();
			no_error = false;
		} else if (!password_new.equals(password_again)) {
			passeord_again_text.setError(getString(R.string.password_not_same));
			passeord_again_text.requestFocus();
			no_error = false;
		}
		return no_error;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action:
			// The trimmed texts are stored in fields because verification and loadDate read those
			// fields, not the views.
			old_password = old_password_text.getText().toString().trim();
			password_new = password_new_text.getText().toString().trim();
			password_again = passeord_again_text.getText().toString().trim();
			if (verification()) {
				loadDate();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void refeshData() throws Exception {
	}

	@Override
	protected void initBack() {
		ImageView back_img = (ImageView) findViewById(R.id.back_img);
		back_img.setVisibility(View.VISIBLE);
		back_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				// instance is a static field checked for null, so this step is skipped when no
				// settlement screen is held.
				if(SettlementActivity.instance != null) SettlementActivity.instance.finish();
			}
		});
	}

	@Override
	public void onBackPressed() {
		finish();
		// Does the same as the back arrow, so both ways out behave alike.
		if(SettlementActivity.instance != null) SettlementActivity.instance.finish();
	}
}
