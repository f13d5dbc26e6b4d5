/*
 * On creation it shows a chat screen and right away tries to launch another installed app, given
 * by a fixed package name. startAPPFromPackageName asks isexit for that package's launch intent.
 * If an intent is found, it is started directly. If not, a dialog appears whose confirm button
 * opens a download link in a viewer and whose cancel button just closes it. Back presses share one
 * timestamp, so two presses within two seconds exit the whole app.
 */
package com.alvinor.mtbs.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.app.AppManager;
import com.alvinor.mtbs.util.AppToast;

public class ChatActivity extends BaseActivity {
	/**
	 * Time in milliseconds of the last back press. It is static, so it outlives any single
	 * instance, and it starts at 0, so the first press always shows the toast.
	 */
	private static long firstTime; // 退出事件

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat);
		initTitle(getResources().getString(R.string.chat));
		// Any exception from the lookup or launch is printed and swallowed, so the chat screen
		// stays open.
		try {
			startAPPFromPackageName(getApplicationContext(), "com.matang.liao");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void refeshData() throws Exception {
	}
	
	/**
	 * 
	 * @param context
	 * @param packagename
	 *            检测是否存在这个程序名称
	 */
	public  void startAPPFromPackageName(Context context, String packagename) {
		Intent intent = isexit(context, packagename);
		if (intent == null) {//不存在
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(
					getString(R.string.make_select))
					.setMessage(getString(R.string.download_maliao))
					.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							})
					.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// The current time in milliseconds is appended as a query
									// parameter, so each request uses a different address.
									Uri uri = Uri.parse("http://mm.vendor.example/down/MatangLiao_20150730.apk?dt="+System.currentTimeMillis());
									Intent it = new Intent(Intent.ACTION_VIEW, uri);
									startActivity(it);
								}
							});
			builder.show();
		} else {
			context.startActivity(intent);
		}
	}
	
	/**
	 * Returns the package manager's launch intent for pk_name. The caller treats a null result as
	 * the app not being installed.
	 */
	public Intent isexit(Context context, String pk_name) {
		PackageManager packageManager = context.getPackageManager();
		Intent it = packageManager
				.getLaunchIntentForPackage(pk_name);
		return it;
	}
	
	/**
	 * 退出系统
	 */
	@Override
	public void onBackPressed() {
		// Example: a press at 10000 ms after one at 9000 ms gives 11000 > 10000, so the app exits.
		// A press at 12500 ms gives 11000 < 12500, so only the toast shows.
		if (firstTime + 2000 > System.currentTimeMillis()) {
			AppManager.getAppManager().AppExit(mContext);
		} else {
			AppToast.toastShortMessage(this,getString(R.string.click_again_exit));
		}
		// Updated on every press, including one that exits, so each press opens a fresh two-second
		// window.
		firstTime = System.currentTimeMillis();
	}
}
