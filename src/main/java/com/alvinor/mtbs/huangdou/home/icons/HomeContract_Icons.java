/*
 * Links the home icons view to its presenter. getIndexForntImage takes a user id that may be null,
 * and setgetIndexForntImageResult answers it with one MsgPageImage.
 */
package com.alvinor.mtbs.huangdou.home.icons;

import com.alvinor.mtbs.huangdou.base.BaseInterfacePresenter;
import com.alvinor.mtbs.huangdou.base.BaseInterfaceView;
import com.alvinor.mtbs.huangdou.bean.MsgPageImage;

public interface HomeContract_Icons {
    interface View extends BaseInterfaceView<Presenter> {
        void setgetIndexForntImageResult(MsgPageImage result);
    }

    interface Presenter extends BaseInterfacePresenter {
        void getIndexForntImage(Integer userId);
    }
}
