/*
 * Contract for the home screen: the presenter is asked for one page of icons, and the view is
 * handed that page's list with the same page number.
 */
package com.alvinor.mtbs.newmatan.home;

import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;
import com.alvinor.mtbs.newmatan.bean.IconInfo;

import java.util.List;

public interface HomeContract {
    interface Presenter extends BaseInterfacePresenter {
        void getIcons(int pagenum);
    }

    interface View extends BaseInterfaceView<Presenter> {
        void setIcons(List<IconInfo> mData, int pagenum);
    }
}
