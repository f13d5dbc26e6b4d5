package com.alvinor.mtbs.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片缩小: 把照片按边长缩小后存成 JPEG, 上传前用
 */
public class BitmapUtils {

	/** Longest side of an upload picture. */
	private static final int MAX_SIDE = 800;
	/** Longest side of a small preview picture. */
	private static final int SMALL_SIDE = 200;

	/** Writes the picture at srcPath, its longest side at most 800 px, to outPath as JPEG. */
	public static void getPicThumbnail(String srcPath, String outPath) {
		thumbnail(srcPath, outPath, MAX_SIDE);
	}

	/** Writes the picture at srcPath, its longest side at most 200 px, to outPath as JPEG. */
	public static void getPicThumbnailSmall(String srcPath, String outPath) throws IOException {
		write(srcPath, outPath, SMALL_SIDE);
	}

	/** The picture at the uri (a file or a gallery item), or null when it can't be read. */
	public static Bitmap getBitmapFromUri(Uri uri, Context context) {
		InputStream in = null;
		try {
			in = context.getContentResolver().openInputStream(uri);
			return BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			LogUtil.e("BitmapUtils", uri.toString(), e);
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ignored) {
				}
			}
		}
	}

	/** Writes nothing (and logs why) when srcPath is not a readable picture. */
	private static void thumbnail(String srcPath, String outPath, int maxSide) {
		try {
			write(srcPath, outPath, maxSide);
		} catch (IOException e) {
			LogUtil.e("BitmapUtils", srcPath, e);
		}
	}

	private static void write(String srcPath, String outPath, int maxSide) throws IOException {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, bounds);
		int side = Math.max(bounds.outWidth, bounds.outHeight);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 1;
		while (side / (options.inSampleSize * 2) >= maxSide) {
			options.inSampleSize *= 2;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
		if (bitmap == null) {
			throw new IOException("not a picture: " + srcPath);
		}
		int decodedSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
		if (decodedSide > maxSide) {
			float scale = (float) maxSide / decodedSide;
			bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
					Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
		}
		OutputStream out = new FileOutputStream(outPath);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		} finally {
			out.close();
		}
	}
}
