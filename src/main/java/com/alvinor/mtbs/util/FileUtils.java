/*
 * Builds chat file paths of the form root/MTBS/MTLT/<MD5(userId)>/<fileType>/ on external storage,
 * then adds a timestamped name or a header-image name. It also tests whether a path exists. No
 * method here creates anything on disk; ExternalDataManager makes the folders.
 */
package com.alvinor.mtbs.util;

import android.os.Environment;

import java.io.File;

public class FileUtils {
	public static String getTalkFilePath(String userId,int fileType,String suffix){
		StringBuilder str = new StringBuilder();
		str.append(Environment.getExternalStorageDirectory().getPath())
				.append(File.separator).append("MTBS").append(File.separator)
				.append("MTLT").append(File.separator);
		// The user id is MD5-hashed into the folder name; path is
		// root/MTBS/MTLT/<md5>/<type>/<millis>.<suffix>.
		str.append(MD5Utils.MD5(userId)).append(File.separator).append(fileType).append(File.separator);
		// Two calls within the same millisecond with the same arguments give the same path.
		str.append(System.currentTimeMillis()).append(".").append(suffix);
		return str.toString();
	}
	/**
	 * Returns only the folder, ending in a separator. For type 2 this is root/MTBS/MTLT/<md5>/2/.
	 */
	public static String getTalkFilePath(String userId,int fileType){
		StringBuilder str = new StringBuilder();
		str.append(Environment.getExternalStorageDirectory().getPath())
				.append(File.separator).append("MTBS").append(File.separator)
				.append("MTLT").append(File.separator);
		str.append(MD5Utils.MD5(userId)).append(File.separator).append(fileType).append(File.separator);
		return str.toString();
	}
	/**
	 * Equals getTalkHeaderFolder(userId, fileType) + getTalkHeaderName(fayanUserId, oldFileName).
	 * The MD5 prefix keeps same-named files from different senders apart in one folder.
	 */
	public static String getTalkHeaderPath(String userId,int fileType,String fayanUserId, String oldFileName){
		StringBuilder str = new StringBuilder();
		str.append(Environment.getExternalStorageDirectory().getPath())
				.append(File.separator).append("MTBS").append(File.separator)
				.append("MTLT").append(File.separator);
		str.append(MD5Utils.MD5(userId)).append(File.separator).append(fileType).append(File.separator);
		str.append(MD5Utils.MD5(fayanUserId)).append("_").append(oldFileName);
		return str.toString();
	}
	public static String getTalkHeaderName(String fayanUserId, String oldFileName){
		StringBuilder str = new StringBuilder();
		str.append(MD5Utils.MD5(fayanUserId)).append("_").append(oldFileName);
		return str.toString();
	}
	/**
	 * Returns the same string as the two-argument getTalkFilePath.
	 */
	public static String getTalkHeaderFolder(String userId,int fileType){
		StringBuilder str = new StringBuilder();
		str.append(Environment.getExternalStorageDirectory().getPath())
				.append(File.separator).append("MTBS").append(File.separator)
				.append("MTLT").append(File.separator);
		str.append(MD5Utils.MD5(userId)).append(File.separator).append(fileType).append(File.separator);
		return str.toString();
	}
	/**
	 * Any exception, such as a null path rejected by the File constructor, yields false instead of
	 * propagating.
	 */
	public static boolean fileIsExists(String filePath) {
		boolean isExists = false;
		try {
			File file = new File(filePath);
			if (file.exists()) {
				isExists = true;
			}
		} catch (Exception e) {
			isExists = false;
		}
		return isExists;
	}
}
