package com.alvinor.mtbs.util;

import android.os.Environment;

import java.io.File;

/**
 * 照片文件目录: 压缩后的照片放在外部存储的 MTBS/PIC/ 下
 */
public class PhotoFileUtils {

    /**
     * The folder of the compressed photos, ending in "/".
     */
    public static String SDPATH = Environment.getExternalStorageDirectory() + "/MTBS/PIC/";

    /**
     * Whether the file (a name under SDPATH; "" for the folder itself) exists.
     */
    public static boolean isFileExist(String fileName) {
        return new File(SDPATH + fileName).exists();
    }

    /**
     * Creates the folder (a name under SDPATH; "" for SDPATH itself) with its parents.
     */
    public static File createSDDir(String dirName) {
        File dir = new File(SDPATH + dirName);
        dir.mkdirs();
        return dir;
    }
}
