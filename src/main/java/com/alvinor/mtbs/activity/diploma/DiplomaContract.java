/*
 * Declares the view–presenter pair for the diploma screen. The presenter looks up a graduate
 * record by diploma id and user id, and the view receives it as a GraduateMsg.
 */
package com.alvinor.mtbs.activity.diploma;

import com.alvinor.mtbs.bean.GraduateMsg;
import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;

public interface DiplomaContract {
    interface View extends BaseInterfaceView<Presenter> {
        void  setStudentinformation(GraduateMsg studentinformation);
    }

    interface Presenter extends BaseInterfacePresenter {
        void getStudentinformation(String id,String userId);
    }
}
