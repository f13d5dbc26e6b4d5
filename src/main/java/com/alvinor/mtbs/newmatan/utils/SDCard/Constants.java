/*
 * Holds the fixed folder names that ExternalDataManager joins under the external storage root to
 * build the app's tree of data, cache, picture and video folders.
 */
package com.alvinor.mtbs.newmatan.utils.SDCard;

public class Constants {

    /**
     * 应用根目录名称
     */
    public final static String FILE_ROOT_NAME = "Meiye";
    /**
     * 应用数据目录名称
     */
    public static final String FILE_DATA_NAME = "DATA";
    /**
     * 应用缓存目录名称
     */
    public static final String FILE_CACHE_NAME = "CACHE";
    /**
     * 应用图片目录名称
     */
    public static final String FILE_PIC_NAME = "PIC";
    /**
     * 应用视频目录名称
     */
    public static final String FILE_VIDEO_NAME = "VIDEO";

}
