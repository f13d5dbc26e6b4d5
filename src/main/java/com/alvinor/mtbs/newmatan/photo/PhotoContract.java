/*
 * Pairs a view with a no-argument setArticle callback and a presenter with a no-argument
 * getArticle call, both on the shared base interfaces.
 */
package com.alvinor.mtbs.newmatan.photo;

import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;

public interface PhotoContract {
    interface View extends BaseInterfaceView<Presenter> {
        void setArticle();
    }

    interface Presenter extends BaseInterfacePresenter {
        void getArticle();
    }
}
