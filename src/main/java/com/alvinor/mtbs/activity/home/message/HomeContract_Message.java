/*
 * Declares the contract for the home message screen: the presenter fetches two message lists, type
 * 1 and type 4, and the view receives each result through its matching setter.
 */
package com.alvinor.mtbs.activity.home.message;

import com.alvinor.mtbs.bean.MsgNewInfor;
import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;

/**
 * Contract between the home message view and its presenter.
 */
public interface HomeContract_Message {
	interface View extends BaseInterfaceView<Presenter> {

		void setGetBannerListByQueryResult1(MsgNewInfor result);

		void setGetBannerListByQueryResult4(MsgNewInfor result);
	}

	interface Presenter extends BaseInterfacePresenter {

		void getBannerListByQuery1(String deviceId,String verify,int userId);

		void getBannerListByQuery4(String deviceId,String verify,int userId);

	}
}
