package com.alvinor.mtbs.util;

import android.os.Environment;

import java.io.File;

/**
 * 照片文件目录: 裁小的照片存在 SD 卡的 MTBS/PIC/ 下
 */
public class PhotoFileUtils {

	/** The folder of the app's pictures, ending with a separator. */
	public static String SDPATH = Environment.getExternalStorageDirectory() + "/MTBS/PIC/";

	/** Whether SDPATH + fileName exists ("" asks for the folder itself). */
	public static boolean isFileExist(String fileName) {
		return new File(SDPATH + fileName).exists();
	}

	/** Makes the folder SDPATH + dirName with its parents. */
	public static File createSDDir(String dirName) {
		File dir = new File(SDPATH + dirName);
		dir.mkdirs();
		return dir;
	}
}
