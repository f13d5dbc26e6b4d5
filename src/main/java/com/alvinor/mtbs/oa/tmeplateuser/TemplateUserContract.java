/*
 * Contract for a screen that asks its presenter for personnel levels by user id and receives the
 * resulting list back through the view.
 */
package com.alvinor.mtbs.oa.tmeplateuser;

import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;
import com.alvinor.mtbs.oa.bean.MsgPersonnelLevel;

import java.util.List;

public interface TemplateUserContract {
    interface View extends BaseInterfaceView<Presenter> {
        void setPersonnelLevelListResult(List<MsgPersonnelLevel> personnelLevels);
    }

    interface Presenter extends BaseInterfacePresenter {
        void personnelLevelList(Integer userID);
    }
}
