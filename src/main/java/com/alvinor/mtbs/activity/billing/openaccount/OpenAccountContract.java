/*
 * Pairs each presenter request with the view callback that receives its result: getFromSource
 * delivers the option list to setFromSource, and addMemberBaseInfo delivers the server's boolean
 * to setaddMemberBaseInfo.
 */
package com.alvinor.mtbs.activity.billing.openaccount;

import com.alvinor.mtbs.activity.billing.bean.OutMemberBaseInfo;
import com.alvinor.mtbs.charge.SysOption;
import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;

import java.util.List;

public class OpenAccountContract {


    interface Presenter extends BaseInterfacePresenter {

        void getFromSource(String phoneNum);

        void addMemberBaseInfo(String phoneNum, OutMemberBaseInfo memberInfoObject);

    }

    public interface View extends BaseInterfaceView<Presenter> {

        void setFromSource(List<SysOption> result);

        void setaddMemberBaseInfo(Boolean result);


    }
}
