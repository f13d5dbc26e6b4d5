/*
 * Serves as the base for the chat screens. onCreate registers the activity with AppManager and
 * sends it to the no-network page when offline; otherwise it prepares two hidden dialogs, the
 * screen size and the data preferences file, and starts GlobalThread with mHandler. Messages
 * reaching mHandler are parsed as SystemInfo JSON and shown as an app message on the current
 * activity. onResume runs a version XML loader, onStop stops GlobalThread once the app leaves the
 * foreground, and onDestroy dismisses the dialogs, unregisters the activity and clears the image
 * memory cache.
 */
package com.alvinor.mtbs.talk.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.MoreActivity;
import com.alvinor.mtbs.activity.NoNetWorkActivity;
import com.alvinor.mtbs.app.AppManager;
import com.alvinor.mtbs.bean.GlobalThread;
import com.alvinor.mtbs.bean.MESystemInfo;
import com.alvinor.mtbs.bean.MsgUserInfo;
import com.alvinor.mtbs.bean.SystemInfo;
import com.alvinor.mtbs.controller.appmessage.AppMessage;
import com.alvinor.mtbs.tabhost.TabActivity;
import com.alvinor.mtbs.talk.tabhost.TalkTabActivity;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.LoadAnsyReadVersionXML;
import com.alvinor.mtbs.util.Tool;
import com.alvinor.mtbs.view.RoundProgressBar;
import com.alvinor.mtbs.widget.LoadingViewHandler;
import com.alvinor.mtbs.widget.MyProgressDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * activity基类
 */
public class TalkBaseActivity extends Activity implements View.OnClickListener {
	protected static final String SLASH = "/";
	/**
	 * Set at construction, so it is already usable by subclasses and anonymous listeners before
	 * onCreate.
	 */
	protected Activity mContext = this;
	protected LayoutInflater mInflater;
	/**
	 * Both sizes stay 0 when onCreate leaves early for the no-network page.
	 */
	protected int mScreenWidth;
	protected int mScreenHeight;

	/**
	 * Static, so it is read once, when the class loads.
	 */
	public static String SerialNumber = android.os.Build.SERIAL;
	// 全局用户信息数据
	public static MsgUserInfo user = null;
	// 全局系统信息数据
	public static MESystemInfo system = null;
	// 全局静默登陆状态标志位
	public static Boolean is_login;
	/**
	 * Stays null when onCreate leaves early, which is why onDestroy checks it.
	 */
	public MyProgressDialog progressDialog;
	/**
	 * Two fixed decimals, so 3.5 formats as 3.50.
	 */
	public DecimalFormat df = new DecimalFormat("0.00");
	public ProgressDialog dialog;
	/**
	 * Created on the thread that builds the activity, so handleMessage and the posted Runnable run
	 * there. msg.obj's text must be SystemInfo JSON; a parse failure or a null obj lands in the
	 * catch, which still shows an app message, with null info.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				final SystemInfo info = GSONUtils.fromJson(msg.obj.toString(), SystemInfo.class);
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						AppMessage.showAppMsg(info, AppManager.getAppManager().currentActivity());
					}
				});

			} catch (Exception e) {
				AppMessage.showAppMsg(null, AppManager.getAppManager().currentActivity());
				e.printStackTrace();
			}
		}
	};

	public SharedPreferences sharedata;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 添加到管理类里

		AppManager.getAppManager().addActivity(this);

		// 无网络且当前不在无网络页面时，跳转到无网络页面
		if (!Tool.isNetworkConnected(mContext)
				&& !("com.alvinor.mtbs.activity." + NoNetWorkActivity.TAG).equals(getRunningActivityName())) {
			Intent intent = new Intent(mContext, NoNetWorkActivity.class);
			startActivity(intent);
			// Returning here skips every step below, leaving dialogs, mInflater and sharedata null
			// for this instance.
			return;
		}

		initProgressDialog(this);
		initDialog(this);

		mInflater = LayoutInflater.from(this);
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		mScreenWidth = metric.widthPixels;
		mScreenHeight = metric.heightPixels;
		// A private file named data, separate from the MTBS file read by the getters below.
		sharedata = getSharedPreferences("data", Context.MODE_PRIVATE);

		// Hands mHandler to GlobalThread, tying its results to handleMessage above.
		GlobalThread.startThread(mContext, this, mHandler);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new loader instance is created and run on every resume.
		LoadAnsyReadVersionXML loadXml = new LoadAnsyReadVersionXML(mContext);
		loadXml.execute();

	}

	@Override
	protected void onStop() {
		super.onStop();
		// Moving between the app's own screens keeps the thread running; it stops only when no
		// foreground process of this package remains.
		if (!isAppOnForeground()) {
			GlobalThread.stopThread(mContext);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (dialog != null)
			dialog.dismiss();
		if (progressDialog != null)
			progressDialog.dismiss();
		AppManager.getAppManager().finishActivity(this);
		// 清除内存缓存
		ImageLoader.getInstance().clearMemoryCache();

	}

	private String getRunningActivityName() {
		ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// Takes the top activity of the most recent task.
		return activityManager.getRunningTasks(1).get(0).topActivity.getClassName();
	}
	protected void initTitle(String title) {
		// Needs a view with id title in the current layout, or setText throws
		// NullPointerException.
		TextView title_text = (TextView) findViewById(R.id.title);
		title_text.setText(title);
	}
	/**
	 * URL-encodes as UTF-8, so a b becomes a+b; on UnsupportedEncodingException the result is an
	 * empty string.
	 */
	public String initencode(String s) {
		String str = "";
		try {
			str = URLEncoder.encode(s, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return str;

	}
	/**
	 * Each back view is optional. tv_back returns to TabActivity and also finishes
	 * TalkTabActivity.instance, which must be set; iv_back only finishes this screen.
	 */
	protected void initBack() {
		TextView tv_back = (TextView) findViewById(R.id.tv_back);
		if (tv_back != null) {
			tv_back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 跳转到Tab页
					AppToast.toastShortMessage(mContext, "现在前往移动门店");
					Intent intent = new Intent(mContext, TabActivity.class);
					startActivity(intent);
					finish();
					TalkTabActivity.instance.finish();//关闭Talk的TabActivity，也就是说Talk的Activity栈随之关闭
				}
			});
		}
		ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
		if (iv_back != null) {
			iv_back.setVisibility(View.VISIBLE);
			iv_back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}

	}

	/**
	 * Both back views, when present, only finish this screen.
	 */
	protected void initBack2() {
		ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
		if (iv_back != null) {
			iv_back.setVisibility(View.VISIBLE);
			iv_back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mContext.finish();
				}
			});
		}
		ImageView back_img = (ImageView) findViewById(R.id.back_img);
		if (back_img != null) {
			back_img.setVisibility(View.VISIBLE);
			back_img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mContext.finish();
				}
			});
		}

	}
	protected void initMore() {
		// Needs a view with id menu_img in the layout, or this throws NullPointerException.
		findViewById(R.id.menu_img).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TalkBaseActivity.this, MoreActivity.class);
				startActivity(intent);
			}
		});
	}
	/**
	 * Receives clicks from views wired by addOnClickListener; subclasses override it to act on
	 * them.
	 */
	@Override
	public void onClick(View v) {

	}
	/**
	 * Asks the system crop screen for a crop of ratio w:h scaled to outw by outh and saved as JPEG
	 * to outuri rather than returned as data; for example 1, 1, 300, 300 gives a square 300 by 300
	 * image. The result arrives in context's onActivityResult under requestCode.
	 */
	protected static void doCropPhotoBase(Uri inuri, Uri outuri, int w, int h, int outw, int outh, int requestCode,
	                                      Activity context) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(inuri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", w); // 裁剪框比例
		intent.putExtra("aspectY", h);
		intent.putExtra("outputX", outw); // 输出图片大小
		intent.putExtra("outputY", outh);
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, outuri);
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		context.startActivityForResult(intent, requestCode);
	}

	/**
	 * 加载进度条
	 */

	public void initProgressDialog(Context context) {
		// The dialog is shown, given its layout, linked to its RoundProgressBar starting at 0,
		// then hidden, so later code only has to show it.
		progressDialog = new MyProgressDialog(mContext);
		progressDialog.show();
		progressDialog.setContentView(R.layout.round_progress_bar);
		RoundProgressBar roundProgressBar = (RoundProgressBar) progressDialog.findViewById(R.id.roundProgressBar);
		roundProgressBar.setProgress(0);
		progressDialog.setRoundProgressBar(roundProgressBar);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.hide();
	}

	/**
	 * 等待动画
	 */
	public void initDialog(Context context) {
		// Created with an empty message and hidden at once, ready to be shown on demand.
		dialog = LoadingViewHandler.creteProgressDialog(mContext, "");
		dialog.hide();

		dialog.setIndeterminate(false);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);

	}
	/**
	 * 根据布局ID加载View
	 */
	@SuppressWarnings("unchecked")
	protected <T extends View> T inflateView(int resId) {
		// Unchecked cast: choosing the wrong T throws ClassCastException at the caller's
		// assignment.
		return (T) mInflater.inflate(resId, null);
	}

	/**
	 * 为给定ID的控件设置点击监听，并返回这些控件
	 */
	protected <T extends View> List<T> addOnClickListener(int... arrayId) {
		// Returns the views in argument order, each routed to this activity's onClick; an id not
		// in the layout gives null and throws at setOnClickListener.
		List<T> list = new ArrayList<T>();
		for (int resId : arrayId) {
			@SuppressWarnings("unchecked")
			T item = (T) findViewById(resId);
			list.add(item);
			item.setOnClickListener(this);
		}
		return list;
	}

	/**
	 * 隐藏软键盘
	 */
	public void hideSoftInputView() {
		InputMethodManager manager = ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE));
		// Hides the keyboard only when the window's soft input mode is not already STATE_HIDDEN
		// and some view has focus.
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getCurrentFocus() != null)
				manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 跳转操作
	 * 
	 * @param cla
	 *            class
	 */
	public void startAnimActivity(Class<?> cla) {
		// Starts with the default transition; no animation is set here.
		startActivity(new Intent(this, cla));
	}

	/**
	 * 跳转操作
	 * 
	 * @param intent
	 * 
	 */
	public void startAnimActivity(Intent intent) {
		startActivity(intent);
	}

	public MsgUserInfo getUser_2() {
		// Re-reads the user JSON from MTBS preferences on every call and overwrites the static
		// user.
		user = GSONUtils.fromJson(
				getSharedPreferences("MTBS", Context.MODE_PRIVATE).getString("user", null), MsgUserInfo.class);
		return user;
	}

	public String getDeviceId_2() {
		// Falls back to 0 when no device id is stored.
		return getSharedPreferences("MTBS", Context.MODE_PRIVATE).getString("sp_device_id", "0");
	}

	public MESystemInfo getSystem() {
		// Parsed once and cached in the static field; while parsing yields null, the next call
		// tries again.
		if (system == null) {
			system = GSONUtils.fromJson(
					getSharedPreferences("MTBS", Context.MODE_PRIVATE).getString("system", null), MESystemInfo.class);
		}
		return system;
	}
	public boolean isLogin() {
		// Reads the stored flag, not the static is_login field.
		return getSharedPreferences("MTBS", Context.MODE_PRIVATE).getBoolean("is_login", false);
	}

	public boolean isAppOnForeground() {
		// Returns a list of application processes that are running on the
		// device

		ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(
				Context.ACTIVITY_SERVICE);
		String packageName = getApplicationContext().getPackageName();

		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		// No process list means the app is treated as not in the foreground.
		if (appProcesses == null)
			return false;

		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			// The name of the process that this object is associated with.
			if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}
	/**
	 * 判断GPS是否开启
	 * 
	 * @return true表示开启,false未开启
	 */
	public boolean gpsIsOpen() {
		LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
		// Checks only the GPS provider; network location is not considered.
		return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

}
