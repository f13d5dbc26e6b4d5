package com.alvinor.mtbs.seeding.guoshi.util;

import java.util.Locale;

/**
 * Sizes for the data panels.
 */
public class DownLoadUtil {

    /**
     * A byte count in B, KB or MB (1024 based), e.g. 500 gives "500 B", 1536 gives "1.50 KB" and
     * 3145728 gives "3.00 MB".
     */
    public static String convertFileSizeByM(long bytes) {
        if (bytes >= 1024L * 1024L) {
            return String.format(Locale.US, "%.2f MB", bytes / (1024f * 1024f));
        } else if (bytes >= 1024L) {
            return String.format(Locale.US, "%.2f KB", bytes / 1024f);
        }
        return bytes + " B";
    }
}
