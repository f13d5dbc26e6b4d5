/*
 * Downloads a URL to a local file on a background thread. requestDownload does nothing when the
 * local path already exists; otherwise it starts a DownThread. The thread's run() calls
 * download(), which copies the stream with dump() and deletes the file when any step fails.
 */
package com.alvinor.mtbs.util;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 下载工具
 */
public class DownloadUtils {


    static class DownThread extends Thread {
        private URL mUrl;
        private File mFile;

        public DownThread() {
        }

        public DownThread(URL url, File file) {
            this.mUrl = url;
            this.mFile = file;
        }

        public void run() {
            DownloadUtils.download(mUrl, mFile);
        }
    };

    private static final String TAG = "DownloadService";

    /**
     * Any error from URL parsing or thread start is caught and dropped, and the caller gets no
     * result.
     */
    public static void requestDownload(String netPath,String localPath){
        try {
            if(!FileUtils.fileIsExists(localPath)){
                URL url = new URL(netPath);
                File file = new File(localPath);
                new DownThread(url,file).start();

            }
        } catch (Throwable t) {

        }
    }
    public static void dump(InputStream is, OutputStream os)
            throws IOException {
        byte[] buffer = new byte[4096];
        int count;
        // The loop stops at end of stream (-1) and also at a read that returns 0 bytes.
        for (count = is.read(buffer, 0, buffer.length); count > 0; count = is.read(
                buffer, 0, buffer.length)) {
            os.write(buffer, 0, count);
        }
        // Clears the calling thread's interrupted status and discards the returned value.
        Thread.interrupted();
    }
    /**
     * Returns true only if opening, copying and closing all succeed. A failure while closing also
     * counts as failure, so the file is deleted.
     */
    public static boolean download(URL url, File file) {

        boolean success = true;
        InputStream input = null;
        FileOutputStream fos = null;
        try {
            // The file is created before the connection opens; a failed download removes the
            // empty or partial file afterwards so a later request can download again.
            fos = new FileOutputStream(file);
            input = url.openStream();
            dump(input, fos);
        } catch (Throwable e) {
            success = false;
            Log.w(TAG, "fail to download", e);
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                success = false;
            }
        }
        if (!success) {
            file.delete();
        }
        return success;
    }
}
