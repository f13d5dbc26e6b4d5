/*
 * Declares the view–presenter pair for saving an image. The presenter downloads a file by URL and
 * file name, and the view receives the downloaded file.
 */
package com.alvinor.mtbs.activity.biyezheng;

import android.content.Context;

import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;

import java.io.File;

public interface BiYeZhengContract {
    interface View extends BaseInterfaceView<Presenter> {
        void setDownloadFileResult(File file);
    }

    interface Presenter extends BaseInterfacePresenter {
        void downloadFile(String url ,String fileName, Context context);
    }
}
