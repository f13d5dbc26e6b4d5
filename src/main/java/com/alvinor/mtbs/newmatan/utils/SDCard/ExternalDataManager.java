/*
 * Checks whether external storage is mounted and, if so, makes sure the app's folder tree exists
 * under the storage root. The tree is DATA, VIDEO, PIC, CACHE and PIC/Temp, all inside the
 * FILE_ROOT_NAME folder. The single static method returns a marker string rather than a folder
 * path.
 */
package com.alvinor.mtbs.newmatan.utils.SDCard;

import android.os.Environment;

import java.io.File;

public class ExternalDataManager {

    /**
     * 外部存储 - 返回""说明不存在
     */
    public static final String ExternalDataPath() {
        String xml_path = "";
        String sIsSDCardExist = Environment.getExternalStorageState();
        boolean bIsSDCardExist = sIsSDCardExist.equals(android.os.Environment.MEDIA_MOUNTED);
        if (bIsSDCardExist) {
            // 取得sdcard文件路径
            xml_path = "1";
            File pathFile = android.os.Environment.getExternalStorageDirectory();
            // mkdirs also creates missing parent folders, so this first call makes the root folder
            // too; its boolean result is never checked.
            String path = pathFile.getPath() + "/" + Constants.FILE_ROOT_NAME + "/" + Constants.FILE_DATA_NAME + "/";
            File p = new File(path);
            if (!p.exists()) {
                p.mkdirs();
            }
            path = pathFile.getPath() + "/" + Constants.FILE_ROOT_NAME + "/" + Constants.FILE_VIDEO_NAME + "/";
            p = new File(path);
            if (!p.exists()) {
                p.mkdirs();
            }
            path = pathFile.getPath() + "/" + Constants.FILE_ROOT_NAME + "/" + Constants.FILE_PIC_NAME + "/";
            p = new File(path);
            if (!p.exists()) {
                p.mkdirs();
            }
            path = pathFile.getPath() + "/" + Constants.FILE_ROOT_NAME + "/" + Constants.FILE_CACHE_NAME + "/";
            p = new File(path);
            if (!p.exists()) {
                p.mkdirs();
            }
            // PIC was already made by the step above, so normally only Temp needs creating here.
            path = pathFile.getPath() + "/" + Constants.FILE_ROOT_NAME + "/" + Constants.FILE_PIC_NAME + "/Temp/";
            p = new File(path);
            if (!p.exists()) {
                p.mkdirs();
            }


        }
        return xml_path;
    }


}
