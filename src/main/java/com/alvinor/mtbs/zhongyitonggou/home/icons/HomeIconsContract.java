/*
 * Pairs a presenter that asks for an in-page ad list for a city and an optional point with a view
 * that receives the parsed list.
 */
package com.alvinor.mtbs.zhongyitonggou.home.icons;

import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;
import com.alvinor.mtbs.newmatan.bean.MsgAdsInpage;

import java.util.List;

public interface HomeIconsContract {
	
	interface View extends BaseInterfaceView<Presenter> {
		void setGetBannerListByQueryResult(List<MsgAdsInpage> result);
	}
	
	interface Presenter extends BaseInterfacePresenter {

		/**
		 * The result comes back later through View.setGetBannerListByQueryResult, not as a return
		 * value.
		 */
		void getBannerListByQuery(String cityName, String point, int type);

	}

}
