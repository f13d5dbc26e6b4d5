/*
 * Pairs a view exposing setArticle with a presenter exposing getArticle; neither method takes
 * arguments or returns a value.
 */
package com.alvinor.mtbs.huangdou.photo;

import com.alvinor.mtbs.huangdou.base.BaseInterfacePresenter;
import com.alvinor.mtbs.huangdou.base.BaseInterfaceView;

public interface PhotoContract {
    interface View extends BaseInterfaceView<Presenter> {
        void setArticle();
    }

    interface Presenter extends BaseInterfacePresenter {
        void getArticle();
    }
}
