package com.alvinor.mtbs.view;

import android.view.View;

import com.alvinor.mtbs.widget.MyProgressDialog;

public class ImageLoadingProgressListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener {

    private MyProgressDialog progressDialog;

    public ImageLoadingProgressListener(MyProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    public ImageLoadingProgressListener() {
    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int current, int total) {
        // Integer division truncates, so the dialog is shown only while current*100/total is 0 and
        // hidden once it reaches 100; total of 0 throws ArithmeticException. Using the no-argument
        // constructor leaves progressDialog null, and progress is then ignored.
        if (progressDialog == null) {
            return;
        }
        int persent = (current * 100 / total);
        if (persent == 0) {
            progressDialog.show();
        } else if (persent == 100) {
            progressDialog.hide();
        } else {
            progressDialog.setProgress(persent);
        }
    }
}
