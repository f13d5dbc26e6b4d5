/*
 * Pairs a view that receives one MsgPageImage with a presenter that fetches it by a nullable
 * userId; a null userId leaves the user out of the request.
 */
package com.alvinor.mtbs.newmatan.home.icons;

import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;
import com.alvinor.mtbs.newmatan.bean.MsgPageImage;

public interface HomeContract_Icons {
    interface View extends BaseInterfaceView<Presenter> {
        void setgetIndexForntImageResult(MsgPageImage result);
    }
    interface Presenter extends BaseInterfacePresenter {
        void getIndexForntImage(Integer userId);
    }
}
