/*
 * Reports whether external storage is mounted, and when it is, prepares the app's folder tree on
 * it. The single static method joins the storage root with the names in Constants and creates each
 * folder that is missing. The return value is only a flag string: "1" when the folders were
 * prepared, and the empty string when storage is not mounted, in which case nothing is created.
 */
package com.alvinor.mtbs.huangdou.utils.SDCard;

import android.os.Environment;

import java.io.File;

public class ExternalDataManager {

    /**
     * Returns "1" only when the storage state equals MEDIA_MOUNTED. Example: with storage mounted,
     * it ensures the folders root/Meiye/DATA/, VIDEO/, PIC/, CACHE/ and PIC/Temp/ under the
     * storage directory.
     */
    public static final   String ExternalDataPath() {
        String mIsExternal = "";
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            mIsExternal = "1";
            String pic_path = "";

            pic_path = Environment.getExternalStorageDirectory().getPath()
                    + "/" + Constants.FILE_ROOT_NAME + "/" + Constants.FILE_DATA_NAME + "/";
            // mkdirs also creates missing parents, so the first call here creates the Meiye root
            // folder as well. Folders that already exist are skipped by the exists check.
            File picFile = new File(pic_path);
            if (!picFile.exists()) {
                picFile.mkdirs();
            }

            pic_path = Environment.getExternalStorageDirectory().getPath()
                    + "/" + Constants.FILE_ROOT_NAME + "/" + Constants.FILE_VIDEO_NAME + "/";
            picFile = new File(pic_path);
            if (!picFile.exists()) {
                picFile.mkdirs();
            }

            pic_path = Environment.getExternalStorageDirectory().getPath()
                    + "/" + Constants.FILE_ROOT_NAME + "/" + Constants.FILE_PIC_NAME + "/";
            picFile = new File(pic_path);
            if (!picFile.exists()) {
                picFile.mkdirs();
            }

            pic_path = Environment.getExternalStorageDirectory().getPath()
                    + "/" + Constants.FILE_ROOT_NAME + "/" + Constants.FILE_CACHE_NAME + "/";
            picFile = new File(pic_path);
            if (!picFile.exists()) {
                picFile.mkdirs();
            }

            // PIC/Temp comes after PIC, but because mkdirs creates parents it would still work if
            // it were done first.
            pic_path = Environment.getExternalStorageDirectory().getPath()
                    + "/" + Constants.FILE_ROOT_NAME + "/" + Constants.FILE_PIC_NAME +"/Temp/";
            picFile = new File(pic_path);
            if (!picFile.exists()) {
                picFile.mkdirs();
            }
        } else {
            mIsExternal = "";
        }

        return mIsExternal;

    }
}
