/*
 * Declares a contract for a paged MsgAdsInpage list. The presenter's getData receives a key_word
 * and a page number, and the view receives a list through setData.
 */
package com.alvinor.mtbs.newmatan.mine.list;

import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;
import com.alvinor.mtbs.newmatan.bean.MsgAdsInpage;

import java.util.List;

/**
 * 传值契约类
 */
public interface MineContract_List {
    interface View extends BaseInterfaceView<Presenter>{
        void setData(List<MsgAdsInpage> adsList);
    }

    interface Presenter extends BaseInterfacePresenter {
        void getData(String key_word ,int page);

    }
}
