/*
 * Downloads a file over HTTP into an MTBS folder on external storage, shows a horizontal progress
 * dialog while it runs, and hands the saved file to the view. The constructor registers this
 * presenter with its view; start does nothing.
 */
package com.alvinor.mtbs.activity.biyezheng;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.common.base.Preconditions;
import com.alvinor.mtbs.newmatan.base.BasePresenter;
import com.alvinor.mtbs.newmatan.utils.L;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

public class BiYeZhengPresenter extends BasePresenter implements BiYeZhengContract.Presenter {
    private final BiYeZhengContract.View mView;

    public BiYeZhengPresenter(@NonNull BiYeZhengContract.View loginView){
        mView = Preconditions.checkNotNull(loginView, "loginView be null!");
        mView.setPresenter(this);
    }
    @Override
    public void start() {

    }

    @Override
    public void downloadFile(String url, String fileName, Context context) {
        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("下载中 请稍后");
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.incrementProgressBy(1);
        dialog.show();
        Log.e(TAG, Environment.getExternalStorageDirectory().getAbsolutePath());
        OkHttpUtils.get()//
                .url(url)//
                .build().execute(new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath() + "/MTBS", fileName)//
        {
            @Override
            public void onError(Call call, Exception e) {
                // A failed download only closes the dialog; the view is not called.
                dialog.dismiss();
            }

            @Override
            public void onResponse(File response) {
                dialog.dismiss();
                mView.setDownloadFileResult(response);
            }

            @Override
            public void inProgress(float progress, long total) {
                L.e(TAG, progress + "");
                // progress is a fraction of the whole, scaled to the dialog's 0–100 range, so 0.42
                // becomes 42.
                dialog.setProgress((int) (100 * progress));
            }
        });
    }
}
