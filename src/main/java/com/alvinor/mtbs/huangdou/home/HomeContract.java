/*
 * Home screen view/presenter pair: the presenter is asked for one page of icons and answers by
 * calling setIcons with the list and that same page number.
 */
package com.alvinor.mtbs.huangdou.home;

import com.alvinor.mtbs.huangdou.base.BaseInterfacePresenter;
import com.alvinor.mtbs.huangdou.base.BaseInterfaceView;
import com.alvinor.mtbs.huangdou.bean.IconInfo;

import java.util.List;

public interface HomeContract {

    interface Presenter extends BaseInterfacePresenter {
        void getIcons(int pagenum);
    }

    interface View extends BaseInterfaceView<Presenter> {
        void setIcons(List<IconInfo> iconInfoList, int pagenum);
    }
}
