package com.alvinor.mtbs.huangdou.utils.SDCard;

/**
 * The mall's {@link com.alvinor.mtbs.newmatan.utils.SDCard.FileUtils}, for the points mall's screens.
 */
public class FileUtils extends com.alvinor.mtbs.newmatan.utils.SDCard.FileUtils {
}
