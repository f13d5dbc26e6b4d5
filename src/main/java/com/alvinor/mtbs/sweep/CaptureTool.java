package com.alvinor.mtbs.sweep;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

/**
 * 二维码/条形码工具: 生成码图, 识别图片中的码
 */
public class CaptureTool {

	/** 识别前图片的最大边长, 更大的图按2的倍数缩小 */
	private static final int MAX_SIDE = 1600;

	/**
	 * 生成码图
	 *
	 * @param content 码的内容
	 * @param format  码的格式, 如 QR_CODE, CODE_128
	 * @return 黑白位图; 内容为空或不能按该格式编码时为 null
	 */
	public static Bitmap generateCode(String content, BarcodeFormat format) {
		if (content == null || "".equals(content) || format == null) {
			return null;
		}
		int width = 500;
		int height = 500;
		if (format != BarcodeFormat.QR_CODE && format != BarcodeFormat.DATA_MATRIX
				&& format != BarcodeFormat.AZTEC) {
			// 条形码: 宽而矮
			width = 600;
			height = 200;
		}
		Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		try {
			BitMatrix matrix = new MultiFormatWriter().encode(content, format, width, height, hints);
			return bitMatrix2Bitmap(matrix);
		} catch (WriterException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			// 内容含该格式不能编码的字符
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 识别本地图片中的二维码/条形码
	 *
	 * @param path 图片文件路径
	 * @return 识别结果; 文件读不出或没有码时为 null
	 */
	public static Result scanningImage(String path) {
		if (path == null || "".equals(path)) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sampleSize = 1;
		while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		return decodeBitmap(bitmap);
	}

	/**
	 * 识别位图中的二维码/条形码
	 *
	 * @return 识别结果; 位图为空或没有码时为 null
	 */
	public static Result decodeBitmap(Bitmap bitmap) {
		if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
			return null;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		LuminanceSource source = new RGBLuminanceSource(w, h, pixels);

		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		MultiFormatReader reader = new MultiFormatReader();
		try {
			return reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
		} catch (NotFoundException e) {
			// 条形码在整体阈值下更易识别, 再试一次
		}
		try {
			return reader.decode(new BinaryBitmap(new GlobalHistogramBinarizer(source)), hints);
		} catch (NotFoundException e) {
			return null;
		}
	}

	/**
	 * 二维矩阵转bitmap
	 */
	private static Bitmap bitMatrix2Bitmap(BitMatrix matrix) {
		int w = matrix.getWidth();
		int h = matrix.getHeight();
		int[] rawData = new int[w * h];
		for (int i = 0; i < w; i++) {
			for (int j = 0; j < h; j++) {
				int color = Color.WHITE;
				if (matrix.get(i, j)) {
					color = Color.BLACK;
				}
				rawData[i + (j * w)] = color;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
		bitmap.setPixels(rawData, 0, w, 0, 0, w, h);
		return bitmap;
	}
}
