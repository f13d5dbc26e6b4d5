/*
 * Creates the app's folder layout on external storage. Both methods do nothing and return ""
 * unless the storage state is MEDIA_MOUNTED; otherwise they create any missing folders and return
 * "1". The results of mkdirs and createNewFile are not checked, so "1" means storage was mounted,
 * not that every folder exists.
 */
package com.alvinor.mtbs.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class ExternalDataManager {
	/**
	 * 设置SDCard路径
	 * 
	 * @return String
	 */
	public static final String ExternalDataPath() {
		String isExit = "";
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		if (sdCardExist) {
			File path = Environment.getExternalStorageDirectory();
			String DataPath = path.getPath() + "/MTBS/DATA/";
			File DataDir = new File(DataPath); // 文件

			// DATA, PIC, VIDEO, CACHE and MTLT are created the same way. The first mkdirs also
			// builds the MTBS parent folder.
			if (!DataDir.exists()) { // 判断目录是否存在
				DataDir.mkdirs(); // 创建目录
			}

			DataPath = path.getPath() + "/MTBS/PIC/";
			DataDir = new File(DataPath); // 文件

			if (!DataDir.exists()) { // 判断目录是否存在
				DataDir.mkdirs(); // 创建目录
			}

			DataPath = path.getPath() + "/MTBS/VIDEO/";
			DataDir = new File(DataPath); // 文件

			if (!DataDir.exists()) { // 判断目录是否存在
				DataDir.mkdirs(); // 创建目录
			}

			DataPath = path.getPath() + "/MTBS/CACHE/";
			DataDir = new File(DataPath); // 文件

			if (!DataDir.exists()) { // 判断目录是否存在
				DataDir.mkdirs(); // 创建目录
			}

			
			DataPath = path.getPath() + "/MTBS/MTLT/";
			DataDir = new File(DataPath); // 文件

			if (!DataDir.exists()) { // 判断目录是否存在
				DataDir.mkdirs(); // 创建目录
			}

			
			isExit = "1";
		}
		return isExit;
	}

	/**
	 * Builds the per-user tree under MTBS/MTLT for file types 1, 2, 4 and 999, each path coming
	 * from FileUtils.getTalkFilePath(userId, type). An empty .nomedia file is placed in each
	 * folder so media scanners skip it.
	 */
	public static final String ExternalDataTalkPath(int userId) {
		String isExit = "";
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		if (sdCardExist) {
			File path = Environment.getExternalStorageDirectory();

			// 每个类型目录下放一个.nomedia文件
			String DataPath = FileUtils.getTalkFilePath(userId+"",1);
			File DataDir = new File(DataPath); // 文件

			if (!DataDir.exists()) {
				DataDir.mkdirs();
			}
			// getTalkFilePath ends with a separator, so appending ".nomedia" puts the file inside
			// the folder, for example .../MTLT/<md5>/1/.nomedia.
			File file = new File(DataPath+".nomedia");
			if (!file.exists()) {
				// A failure to create the marker file is only logged, and the remaining folders
				// are still processed.
				try {
					file.createNewFile();
				} catch (IOException e) {
					Log.e("ExternalDataManager",e.toString());
				}
			}
			DataPath = FileUtils.getTalkFilePath(userId+"",2);
			DataDir = new File(DataPath);

			if (!DataDir.exists()) {
				DataDir.mkdirs();
			}
			file = new File(DataPath+".nomedia");
			if (!file.exists()) {
				try {
					file.createNewFile();
				} catch (IOException e) {
					Log.e("ExternalDataManager",e.toString());
				}
			}
			DataPath = FileUtils.getTalkFilePath(userId+"",4);
			DataDir = new File(DataPath);

			if (!DataDir.exists()) {
				DataDir.mkdirs();
			}
			file = new File(DataPath+".nomedia");
			if (!file.exists()) {
				try {
					file.createNewFile();
				} catch (IOException e) {
					Log.e("ExternalDataManager",e.toString());
				}
			}
			DataPath = FileUtils.getTalkFilePath(userId+"",999);
			DataDir = new File(DataPath);

			if (!DataDir.exists()) {
				DataDir.mkdirs();
			}
			file = new File(DataPath+".nomedia");
			if (!file.exists()) {
				try {
					file.createNewFile();
				} catch (IOException e) {
					Log.e("ExternalDataManager",e.toString());
				}
			}

			isExit = "1";
		}
		return isExit;
	}
}
