/*
 * Launch screen that decides whether to offer an app update before sending the user on. On start
 * it clears the launcher badge and checks external storage. If the network is up, it reads a
 * version XML in the background, and bijiaoVersion compares its code with the installed one. A
 * newer code leads to a prompt, an APK download on a worker thread and a signature check before
 * the installer opens. Every other outcome (no network, no update, decline, failure or mismatch)
 * ends in initJump, which picks the next screen. The parsed fields are written by the background
 * task and read later on the main thread.
 */
package com.alvinor.mtbs.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.util.Xml;

import cn.jpush.android.api.JPushInterface;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.app.AppManager;
import com.alvinor.mtbs.tabhost.TabActivity;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.CommonMethodSoap;
import com.alvinor.mtbs.util.ExternalDataManager;
import com.alvinor.mtbs.util.VersionMsg;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xmlpull.v1.XmlPullParser;

public class IndexActivity extends BaseActivity {

	private static final String TAG = "IndexActivity";

	public static final String UPDATE_VERXML = "Update_matansalon.xml";

	public static final String UPDATE_SERVER ="http://update.example/down/";
	/**
	 * Counts buffer reads during the download so the progress bar is bumped once per
	 * blocksPerPercent reads.
	 */
	private int count = 0;

	public int localversionCode;
	/**
	 * Stays 0 when the fetch or parse fails or the tag is missing, so bijiaoVersion skips the
	 * prompt for any non-negative local code.
	 */
	public int versionCode;

	public String localversionName;
	public String versionName;
	public String mUpdateText;
	public ProgressDialog pressdialog;
	public String appanme;
	public String apkName;
	Handler handler = new Handler();

	private Long start;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		start = new Date().getTime();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		JPushInterface.init(getApplicationContext());
		try {
			String launcherClassName = "com.alvinor.mtbs.activity.IndexActivity";
			// Broadcast resetting the launcher badge for this component to 0; the try keeps a
			// failure here from stopping startup.
			Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
			intent.putExtra("badge_count", 0);
			intent.putExtra("badge_count_package_name", this.getPackageName());
			intent.putExtra("badge_count_class_name", launcherClassName);
			this.sendBroadcast(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The dialog does not block, so the network check below still runs; only its button exits
		// the app.
		if (ExternalDataManager.ExternalDataPath() == "") {
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setMessage(getString(R.string.prepare_work_failed));
			builder.setNegativeButton(getString(R.string.have_known), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					AppManager.getAppManager().AppExit(mContext);
				}
			});
			builder.create().show();
		}
		if (CommonMethodSoap.isNetAvaliable(this)) {
			this.initLoadAsny();
		} else {
			AppToast.toastShortMessage(mContext, getString(R.string.connect_net));
			initJump();
		}
	}

	/**
	 * Routes on a Timer thread: first launch goes to the slide pager, then a logged-in user goes
	 * to the tabs, and anyone else goes to login. The current screen finishes in each case.
	 */
	private void initJump() {
		Timer timer = new Timer();
		TimerTask task = new TimerTask() {

			@Override
			public void run() {
				// The flag defaults to true, so a fresh install sees the slide pager once; it is
				// committed before navigating so later launches skip it.
				if (sharedata.getBoolean("firststart", true)) {
					SharedPreferences.Editor editor = sharedata.edit();
					editor.putBoolean("firststart", false);
					editor.commit();

					Intent intent = new Intent();
					intent.setClass(IndexActivity.this, SlidePagerActivity.class);
					startActivity(intent);
					finish();
				} else if (isLogin()) {
					Intent intent = new Intent(IndexActivity.this, TabActivity.class);
					IndexActivity.this.startActivity(intent);
					IndexActivity.this.finish();
				} else {
					Intent intent = new Intent(IndexActivity.this, LoginActivity.class);
					intent.putExtra("index", 11);
					IndexActivity.this.startActivity(intent);
					IndexActivity.this.finish();
				}
			}
		};
		// A delay of 0 runs the task at once, but on the Timer's own thread rather than the main
		// thread.
		timer.schedule(task, 0);
	}

	void initLoadAsny() {
		LoadAnsyReadVersionXML versionxml = new LoadAnsyReadVersionXML();
		versionxml.execute();
	}

	class LoadAnsyReadVersionXML extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// The current-millis query parameter makes each request URL distinct, so a cached
				// copy of the XML is not returned.
				URL url = new URL(UPDATE_SERVER + UPDATE_VERXML + "?dt=" + System.currentTimeMillis());
				URLConnection connection = url.openConnection();
				connection.connect();
				InputStream inputstream = connection.getInputStream();
				XmlPullParser xml = Xml.newPullParser();
				xml.setInput(inputstream, "utf-8");

				int event = xml.getEventType();
				// Only start tags are acted on; nextText reads the element's text, so
				// <versionCode>12</versionCode> sets versionCode to 12.
				while (event != XmlPullParser.END_DOCUMENT) {
					switch (event) {
						case XmlPullParser.START_TAG:
							if ("appname".equals(xml.getName())) {
								appanme = xml.nextText();
							}
							if ("apkName".equals(xml.getName())) {
								apkName = xml.nextText();
							}
							if ("versionName".equals(xml.getName())) {
								versionName = xml.nextText();
							}
							if ("versionCode".equals(xml.getName())) {
								// A non-numeric value throws here and ends the parse, keeping the
								// fields read so far.
								versionCode = Integer.parseInt(xml.nextText());
							}
							if ("update".equals(xml.getName())) {
								mUpdateText = xml.nextText();
							}
							break;
					}
					event = xml.next();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Runs on the main thread, which lets bijiaoVersion go on to create dialogs.
			bijiaoVersion();
			super.onPostExecute(result);
		}
	}

	public void bijiaoVersion() {
		localversionCode = VersionMsg.getVersionCode(this);
		localversionName = VersionMsg.getVersionName(this);
		// Only a strictly higher remote code prompts: local 5 vs remote 6 prompts, while 6 vs 6
		// goes straight to routing.
		if (localversionCode < versionCode) {
			downNewVersionUpdate();
		} else {
			initJump();
		}
	}

	void downNewVersionUpdate() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(getString(R.string.current_version));
		buffer.append(localversionName + "\n");
		buffer.append("当前版本编号：");
		buffer.append(localversionCode + "\n");
		buffer.append(getString(R.string.new_version));
		buffer.append(versionName + "\n");
		buffer.append("更新版本编号：");
		buffer.append(versionCode);
		// The details line is added only when the XML carried an update element.
		if (mUpdateText != null) {
			buffer.append("\n" + getString(R.string.update_detail));
			buffer.append(mUpdateText);
		}
		Dialog dialog = new AlertDialog.Builder(this).setTitle(getString(R.string.software_update)).setMessage(buffer.toString())
				// 设置内容
				.setPositiveButton(getString(R.string.update),// 设置确定按钮
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// A new progress dialog is built on each accept; downFile shows
								// it.
								pressdialog = new ProgressDialog(IndexActivity.this);
								pressdialog.setTitle(getString(R.string.downloading));
								pressdialog.setProgressStyle(pressdialog.STYLE_HORIZONTAL);
								pressdialog.incrementProgressBy(1);
								// The APK name comes from the parsed XML, with the same
								// cache-avoiding parameter as the version request.
								downFile(UPDATE_SERVER + apkName + "?dt=" + System.currentTimeMillis());
							}

						}).setNegativeButton(getString(R.string.cancel_update), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						initJump();
					}
				}).create();// 创建
		// 显示对话框
		dialog.show();
	}

	/**
	 * Streams the APK to the external storage root under apkName on a new thread. It then hands
	 * off to down on success, or to downFailed on a protocol or I/O error, and both continue on
	 * the main thread.
	 */
	protected void downFile(final String url) {
		pressdialog.show();
		new Thread() {
			public void run() {
				HttpClient client = new DefaultHttpClient();
				HttpGet get = new HttpGet(url);
				Log.i(TAG, "downFile:" + url);
				HttpResponse response;
				try {
					FileOutputStream fileOutputStream = null;
					response = client.execute(get);
					HttpEntity entity = response.getEntity();
					long length = entity.getContentLength();
					InputStream is = entity.getContent();
					if (is != null) {
						File file = new File(Environment.getExternalStorageDirectory(), apkName);
						Log.i(TAG, "Environment.getExternalStorageDirectory()" + Environment.getExternalStorageDirectory());
						fileOutputStream = new FileOutputStream(file);
						byte[] b = new byte[1024];
						int ch = -1;
						// Reads per percent step is the length in KB divided by 100, floored at 1.
						// For 5,242,880 bytes that is 5120 KB, or 51 reads per step. Files under
						// 100 KB step on every read.
						long blocksPerPercent = Math.max(1, (length / Long.parseLong("1024")) / 100);
						while ((ch = is.read(b)) != -1) {
							fileOutputStream.write(b, 0, ch);
							// A length of 0 or less means the size is unknown, so the bar is not
							// advanced.
							if (length > 0) {
								if (count % blocksPerPercent == 0) {
									pressdialog.incrementProgressBy(1);
								}
								count++;
							}
						}
					}
					fileOutputStream.flush();
					if (fileOutputStream != null) {
						fileOutputStream.close();
					}
					Log.i(TAG, "-----------------download finish--------------");
					down();
				} catch (ClientProtocolException e) {
					Log.i(TAG, "ClientProtocolException" + e.toString());
					downFailed();
				} catch (IOException e) {
					Log.i(TAG, "IOException" + e.toString());
					downFailed();
				}
			}
		}.start();
	}

	private void downFailed() {
		// The handler was created with the activity on the main thread, so cancelling the dialog
		// and routing happen there.
		handler.post(new Runnable() {
			public void run() {
				pressdialog.cancel();
				initJump();
			}
		});
	}

	void down() {
		// Posted to the main thread so the dialog is closed before update checks and opens the
		// downloaded file.
		handler.post(new Runnable() {
			public void run() {
				pressdialog.cancel();
				update();
			}
		});
	}

	/**
	 * A package that fails the signature check is deleted and routing continues. Otherwise the
	 * system installer is opened on the file in a new task.
	 */
	void update() {
		File apkFile = new File(Environment.getExternalStorageDirectory(), apkName);
		if (!hasInstalledSignature(apkFile)) {
			Log.i(TAG, "downloaded package does not match the installed package signature");
			apkFile.delete();
			initJump();
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		startActivity(intent);
	}

	/**
	 * True only when the archive parses, has signatures, carries this app's package name and has
	 * the same signature set as the installed app. Set equality ignores order and duplicates. Any
	 * missing piece gives false.
	 */
	private boolean hasInstalledSignature(File apkFile) {
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getPath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || archive.signatures.length == 0
				|| !getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			if (installed.signatures == null) {
				return false;
			}
			return new HashSet<>(Arrays.asList(installed.signatures))
					.equals(new HashSet<>(Arrays.asList(archive.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	@Override
	protected void onResume() {
		// The push library is told about resume and pause, matching this activity's lifecycle.
		JPushInterface.onResume(mContext);
		super.onResume();
	}

	@Override
	protected void onPause() {
		JPushInterface.onPause(mContext);
		super.onPause();
	}

	/**
	 * Does nothing on this screen.
	 */
	@Override
	protected void refeshData() throws Exception {

	}

}
