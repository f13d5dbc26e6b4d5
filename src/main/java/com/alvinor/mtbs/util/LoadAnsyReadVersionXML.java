package com.alvinor.mtbs.util;

import android.app.AlertDialog;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Xml;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.IndexActivity;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 读取更新服务器上的版本文件(与启动页相同), 服务器版本较新时提示下载新版本
 */
public class LoadAnsyReadVersionXML extends AsyncTask<Void, Void, Void> {

	private final Context mContext;
	private String apkName;
	private String versionName;
	private int versionCode;
	private String updateText;

	public LoadAnsyReadVersionXML(Context context) {
		mContext = context;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			URL url = new URL(IndexActivity.UPDATE_SERVER + IndexActivity.UPDATE_VERXML + "?dt=" + System.currentTimeMillis());
			URLConnection connection = url.openConnection();
			connection.connect();
			InputStream inputstream = connection.getInputStream();
			try {
				XmlPullParser xml = Xml.newPullParser();
				xml.setInput(inputstream, "utf-8");
				int event = xml.getEventType();
				while (event != XmlPullParser.END_DOCUMENT) {
					if (event == XmlPullParser.START_TAG) {
						if ("apkName".equals(xml.getName())) {
							apkName = xml.nextText();
						} else if ("versionName".equals(xml.getName())) {
							versionName = xml.nextText();
						} else if ("versionCode".equals(xml.getName())) {
							versionCode = Integer.parseInt(xml.nextText().trim());
						} else if ("update".equals(xml.getName())) {
							updateText = xml.nextText();
						}
					}
					event = xml.next();
				}
			} finally {
				inputstream.close();
			}
		} catch (Exception e) {
			LogUtil.e("LoadAnsyReadVersionXML", IndexActivity.UPDATE_SERVER, e);
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		if (versionCode <= VersionMsg.getVersionCode(mContext) || apkName == null) {
			return;
		}
		if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
			return;
		}
		StringBuilder buffer = new StringBuilder();
		buffer.append(mContext.getString(R.string.current_version));
		buffer.append(VersionMsg.getVersionName(mContext)).append("\n");
		buffer.append(mContext.getString(R.string.new_version));
		buffer.append(versionName);
		if (updateText != null) {
			buffer.append("\n").append(mContext.getString(R.string.update_detail)).append(updateText);
		}
		new AlertDialog.Builder(mContext).setTitle(mContext.getString(R.string.software_update))
				.setMessage(buffer.toString())
				.setPositiveButton(mContext.getString(R.string.update), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 由系统下载新版本的安装包
						Intent intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse(IndexActivity.UPDATE_SERVER + apkName + "?dt=" + System.currentTimeMillis()));
						mContext.startActivity(intent);
					}
				}).setNegativeButton(mContext.getString(R.string.cancel_update), null).show();
	}
}
