package com.alvinor.mtbs.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

/**
 * Display options for ImageLoader, one getter per kind of picture. Pictures are cached in memory
 * and on disk; while one loads, or when its URL is empty or fails, a plain grey fill is shown.
 */
public class ImageLoadOptions {

	private static final int PLACEHOLDER_COLOR = Color.parseColor("#EEEEEE");

	private static DisplayImageOptions.Builder base(boolean placeholder) {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565);
		if (placeholder) {
			builder.showImageOnLoading(new ColorDrawable(PLACEHOLDER_COLOR))
					.showImageForEmptyUri(new ColorDrawable(PLACEHOLDER_COLOR))
					.showImageOnFail(new ColorDrawable(PLACEHOLDER_COLOR));
		}
		return builder;
	}

	/** Goods and other list pictures. */
	public static DisplayImageOptions getPhotoOptions() {
		return base(true).resetViewBeforeLoading(true).build();
	}

	/** Banner and gallery pages: the full picture, kept at its quality. */
	public static DisplayImageOptions getManuOptions() {
		return base(true).bitmapConfig(Bitmap.Config.ARGB_8888).build();
	}

	/** Pictures shown without any placeholder: the view keeps what it had until the load ends. */
	public static DisplayImageOptions getEmptyOptions() {
		return base(false).build();
	}

	/** Shop pictures. */
	public static DisplayImageOptions getShopPhotoOptions() {
		return base(true).resetViewBeforeLoading(true).build();
	}

	/** Avatars, square. */
	public static DisplayImageOptions getHeaderOptions() {
		return getHeaderOptions(0);
	}

	/** Avatars with corners rounded by the given radius in pixels; 0 keeps them square. */
	public static DisplayImageOptions getHeaderOptions(int cornerRadiusPixels) {
		DisplayImageOptions.Builder builder = base(true).resetViewBeforeLoading(true);
		if (cornerRadiusPixels > 0) {
			builder.displayer(new RoundedBitmapDisplayer(cornerRadiusPixels));
		} else {
			builder.displayer(new SimpleBitmapDisplayer());
		}
		return builder.build();
	}

	/** Round avatars and icons: corners rounded by the given radius in pixels. */
	public static DisplayImageOptions getRoundHeaderOptions(int cornerRadiusPixels) {
		return base(true).resetViewBeforeLoading(true)
				.displayer(new RoundedBitmapDisplayer(cornerRadiusPixels)).build();
	}
}
