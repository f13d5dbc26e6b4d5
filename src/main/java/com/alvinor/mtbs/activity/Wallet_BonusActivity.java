/*
 * Bonus screen with two actions: moving the bonus into the balance after a confirmation dialog,
 * and opening Wallet_WithDrawCashActivity for the bonus account. The transfer posts
 * MeCommissionToMoney with the device id, verify token and user id. On success it shows a toast;
 * on failure it routes CustomCode to a page through SchemeUtil, the same way the bind-bank flow
 * does. Nothing is loaded on resume, and the screen keeps no state beyond its two clickable rows.
 */
package com.alvinor.mtbs.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.bean.Result_Boolean;
import com.alvinor.mtbs.common.CharConst;
import com.alvinor.mtbs.common.SchemeUtil;
import com.alvinor.mtbs.common.UrlConst;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;

import org.apache.http.Header;

/**
 * 奖金界面
 */
public class Wallet_BonusActivity extends BaseActivity {
	private static final String TAG = "Wallet_WithdrawalFirstActivity";
	/**
	 * The two tappable rows: the first opens the transfer confirmation, the second opens the
	 * withdrawal screen.
	 */
	private LinearLayout linear_jiangjinzhuanyue, linear_jiangjintixian;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet_bonus);
		initTitle(getResources().getString(R.string.walletbonus_tv_title));
		initBack();
		find();
		initAction();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void refeshData() throws Exception {

	}

	private void find() {
		linear_jiangjinzhuanyue = (LinearLayout) findViewById(R.id.linear_jiangjinzhuanyue);
		linear_jiangjintixian = (LinearLayout) findViewById(R.id.linear_jiangjintixian);
	}

	private void initAction() {
		linear_jiangjinzhuanyue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A new dialog is built on every tap, so nothing carries over between taps.
				final Dialog del_dialog = new Dialog(mContext, R.style.MyDialogStyleTheme);
				del_dialog.setContentView(R.layout.prompt);
				TextView prompt_title = (TextView) del_dialog.findViewById(R.id.prompt_title);
				prompt_title.setText(getString(R.string.sure_bonus_to_balance));
				if (del_dialog != null) {
					del_dialog.show();
				}
				// The width is changed after show(), stretching the dialog across the full display
				// width.
				WindowManager windowManager = mContext.getWindowManager();
				Display display = windowManager.getDefaultDisplay();
				WindowManager.LayoutParams lp = del_dialog.getWindow().getAttributes();
				lp.width = display.getWidth(); //设置宽度
				del_dialog.getWindow().setAttributes(lp);
				Window window = del_dialog.getWindow();
				// The buttons come from the R.layout.prompt content set on the dialog, so they are
				// looked up through its window.
				Button cancel = (Button) window.findViewById(R.id.cancel);
				cancel.setText(getString(R.string.cancel));
				cancel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						del_dialog.dismiss();
					}
				});
				Button confirm = (Button) window.findViewById(R.id.confirm);
				confirm.setText(getString(R.string.confirm));
				confirm.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// 确定奖金转余额
						commissionToMoney();
						// The request is asynchronous, so the dialog closes right away; progress
						// and the result appear through the inherited dialog and a toast.
						del_dialog.dismiss();
					}
				});
			}
		});
		linear_jiangjintixian.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//奖金提现
				Intent intent = new Intent(mContext, Wallet_WithDrawCashActivity.class);
				// The account type is sent as its string form under "acctype", so the receiving
				// screen reads it as a String extra.
				intent.putExtra("acctype", String.valueOf(CharConst.WALLET_ACCTYPE_BONUS));
				startActivity(intent);
			}
		});
	}

	/**
	 * 奖金转余额
	 */
	private void commissionToMoney() {
		RequestParams params = new RequestParams();
		params.put("_Interface", "Matan.PayInfo_1");
		params.put("_Methed", "MeCommissionToMoney");
		params.put("deviceid", GSONUtils.toJson(getDeviceId_2()));
		params.put("verify", GSONUtils.toJson(getUser_2().verify));
		// This key is cased "PassPortId", unlike the "passportid" used by the bind-bank requests;
		// keep whichever casing each method already uses.
		params.put("PassPortId", GSONUtils.toJson(getUser_2().userId));

		HttpUtil.post("http://api.mall.example/", params, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				LogUtil.e(TAG, "http://api.mall.example/", throwable);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String data) {
				LogUtil.i(TAG, data);
				Result_Boolean dataPackage = GSONUtils.fromJson(data, Result_Boolean.class);
				// Success only shows a toast; nothing on this screen is refreshed.
				if (dataPackage.State == 1) {
					AppToast.toastShortMessage(mContext, getString(R.string.transfer_success));
				} else {
					AppToast.toastShortMessage(mContext, dataPackage.CustomMessage);
					// fromUrl is reset so an older URL is not reused. CustomCode "1", "2" and "3"
					// each pick a page from UrlConst before the scheme intent is started.
					fromUrl = "";
					if ("1".equals(dataPackage.CustomCode)) {
						fromUrl = UrlConst.getWholeUrl(UrlConst.URL_PAYPASSWORD, "");
					} else if ("2".equals(dataPackage.CustomCode)) {
						fromUrl = UrlConst.getWholeUrl(UrlConst.URL_RECEIVEADDRESS, "");
					} else if ("3".equals(dataPackage.CustomCode)) {
						fromUrl = UrlConst.getWholeUrl(UrlConst.URL_ADDUSERNAME, "");
					}
					SchemeUtil.startSchemeIntent(mContext, fromUrl);
				}
			}

			@Override
			public void onStart() {
				if (dialog != null) dialog.show();
			}

			@Override
			public void onFinish() {
				if (dialog != null) dialog.dismiss();
			}
		});
	}
}
