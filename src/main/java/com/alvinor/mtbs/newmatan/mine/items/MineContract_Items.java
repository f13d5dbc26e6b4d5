/*
 * Declares the view and presenter pair that MineFragment_Items and MinePresenter_Items implement;
 * neither adds members to its base interface.
 */
package com.alvinor.mtbs.newmatan.mine.items;

import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;

/**
 * 传值契约类
 */
public interface MineContract_Items {
    interface View extends BaseInterfaceView<Presenter>{

    }

    interface Presenter extends BaseInterfacePresenter {

    }
}
