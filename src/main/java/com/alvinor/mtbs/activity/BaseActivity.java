package com.alvinor.mtbs.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.app.AppManager;
import com.alvinor.mtbs.bean.BillingUserEntity;
import com.alvinor.mtbs.bean.MsgUserInfo;
import com.alvinor.mtbs.bean.MsgstoresInfo;
import com.alvinor.mtbs.util.DensityUtil;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.widget.LoadingViewHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 基础Activity: 用户、门店、收银员的缓存, 标题栏, 等待框
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {
	protected final String TAG = getClass().getSimpleName();
	protected Activity mContext = this;
	public static String SerialNumber = Build.SERIAL;
	// 全局用户信息数据
	public static MsgUserInfo user;
	public static MsgstoresInfo shopInfo;
	public static BillingUserEntity billinguser;
	public SharedPreferences sharedata;
	public ProgressDialog dialog;
	/** A second waiting dialog, for a screen that waits on two things at once (a location fix, then a request). */
	public ProgressDialog progressDialog;
	/** In-app link of this screen, and the link to open when a request says the user's data is missing. */
	public String thisUrl;
	public static String fromUrl;
	public DecimalFormat df = new DecimalFormat("0.00");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
		sharedata = getSharedPreferences("data", Context.MODE_PRIVATE);
		dialog = LoadingViewHandler.creteProgressDialog(mContext, "");
		dialog.setIndeterminate(false);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		// 已登录时读出用户, 子类可直接用 user
		getUser_2();
		progressDialog = new ProgressDialog(mContext);
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * 刷新页面数据
	 */
	protected abstract void refeshData() throws Exception;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (dialog != null) {
			dialog.dismiss();
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		AppManager.getAppManager().finishActivity(this);
		ImageLoader.getInstance().clearMemoryCache();
	}

	protected void initTitle(String title) {
		TextView title_text = (TextView) findViewById(R.id.title);
		title_text.setText(title);
	}

	protected void initBack() {
		ImageView back_img = (ImageView) findViewById(R.id.back_img);
		back_img.setVisibility(View.VISIBLE);
		back_img.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mContext.finish();
			}
		});
	}

	protected void initBack2() {
		View back = findViewById(R.id.iv_back);
		if (back == null) {
			back = findViewById(R.id.back_img);
		}
		if (back != null) {
			back.setVisibility(View.VISIBLE);
			back.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					mContext.finish();
				}
			});
		}
	}

	/**
	 * 给各id的View设置点击事件, 点击交给本Activity的onClick
	 */
	@SuppressWarnings("unchecked")
	protected <T extends View> List<T> addOnClickListener(int... ids) {
		List<T> ts = new ArrayList<T>();
		for (int id : ids) {
			T t = (T) findViewById(id);
			ts.add(t);
			t.setOnClickListener(this);
		}
		return ts;
	}

	@Override
	public void onClick(View v) {
	}

	/** Inflates a layout with no parent (list headers, pop-ups). */
	protected View inflateView(int layoutId) {
		return getLayoutInflater().inflate(layoutId, null);
	}

	/**
	 * 隐藏软键盘(有焦点控件时)
	 */
	public void hideSoftInputView() {
		InputMethodManager manager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getCurrentFocus() != null) {
				manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	/** dp to pixels on this screen. */
	public int dip2px(Context context, float dpValue) {
		return DensityUtil.dip2px(context, dpValue);
	}

	public MsgUserInfo getUser_2() {
		user = GSONUtils.fromJson(getSharedPreferences("MTBS", MODE_PRIVATE).getString("user", null), MsgUserInfo.class);
		return user;
	}

	/** The shop the user signed in to (LoginActivity keeps it as MsgstoresInfo). */
	public MsgstoresInfo getShopInfo() {
		shopInfo = GSONUtils.fromJson(getSharedPreferences("MTBS", MODE_PRIVATE).getString("shopInfo", null), MsgstoresInfo.class);
		return shopInfo;
	}

	public BillingUserEntity getBillingUser() {
		billinguser = GSONUtils.fromJson(getSharedPreferences("MTBS", MODE_PRIVATE).getString("billinguser", null), BillingUserEntity.class);
		return billinguser;
	}

	public String getDeviceId_2() {
		return getSharedPreferences("MTBS", MODE_PRIVATE).getString("sp_device_id", "0");
	}

	public boolean isLogin() {
		return getSharedPreferences("MTBS", MODE_PRIVATE).getBoolean("is_login", false);
	}

	/**
	 * 收银(开单)是否已登录: Billing_LoginActivity 成功后置 is_billinglogin
	 */
	public boolean isBillingLogin() {
		return getSharedPreferences("MTBS", MODE_PRIVATE).getBoolean("is_billinglogin", false);
	}

	/**
	 * 显示等待框(替换当前的 dialog)
	 */
	public void mloading(String msg) {
		if (dialog != null) {
			dialog.dismiss();
		}
		dialog = new ProgressDialog(mContext);
		dialog.setMessage(msg);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	public void mcancleLoading() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
