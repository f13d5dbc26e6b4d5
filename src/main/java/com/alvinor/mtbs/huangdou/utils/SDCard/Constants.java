/*
 * Names of the external-storage root folder and of the subfolders that ExternalDataManager builds
 * paths from.
 */
package com.alvinor.mtbs.huangdou.utils.SDCard;

public class Constants {
    //根目录名称
    public static final String FILE_ROOT_NAME = "Meiye";
    public static final String FILE_DATA_NAME = "DATA";
    public static final String FILE_VIDEO_NAME = "VIDEO";
    public static final String FILE_PIC_NAME = "PIC";
    public static final String FILE_CACHE_NAME = "CACHE";
}
