package com.alvinor.mtbs.newmatan.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 照片工具
 */
public class PhotoUtils {

    /**
     * The bitmap as PNG bytes; an empty array for no bitmap.
     */
    public static byte[] Bitmap2Bytes(Bitmap bm) {
        if (bm == null) {
            return new byte[0];
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }
}
