/*
 * Creates the offline map cache folders on external storage and returns their path, with a
 * trailing slash.
 */
package com.alvinor.mtbs.map.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class OffLineMapUtils {

	// 获取离线地图缓存目录，SD卡不可用时返回空串
	public static String getSdCacheDir(Context context) {
		String fileDir = "";
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File extDir = Environment.getExternalStorageDirectory();
			extDir = new File(extDir, "amapsdk");// 设置SD卡上SDK目录
			// mkdir creates only one level, so amapsdk must exist before offlineMap is created
			// inside it.
			if (!extDir.exists())
				extDir.mkdir();
			File sDir = new File(extDir, "offlineMap");
			if (!sDir.exists())
				sDir.mkdir();
			// The trailing slash lets callers append file names directly.
			fileDir = sDir.toString() + "/";
		}
		return fileDir;
	}

}
