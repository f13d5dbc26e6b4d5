// Stands in for the phone camera (this host has no camera device): each preview frame is the image
// file (PNG/JPEG) named by the system property "scan.image", read afresh for every frame.
package com.alvinor.mtbs.sweep.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 相机: 打开/关闭, 取预览帧
 */
public final class CameraManager {

	/** 预览帧图片文件的系统属性名 */
	public static final String FRAME_PROPERTY = "scan.image";

	private static final CameraManager cameraManager = new CameraManager();

	private volatile boolean open;

	private CameraManager() {
	}

	public static CameraManager get() {
		return cameraManager;
	}

	public void openDriver() {
		open = true;
	}

	public void closeDriver() {
		open = false;
	}

	public boolean isOpen() {
		return open;
	}

	/**
	 * 取一帧预览图像; 相机未打开、未设置图片或图片读不出时为 null
	 */
	public Bitmap takeFrame() {
		if (!open) {
			return null;
		}
		String path = System.getProperty(FRAME_PROPERTY);
		if (path == null || "".equals(path) || !new File(path).isFile()) {
			return null;
		}
		// read through a plain stream: the host's BitmapFactory.decodeFile cannot close its own file
		try (InputStream in = new FileInputStream(path)) {
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			return null;
		}
	}
}
