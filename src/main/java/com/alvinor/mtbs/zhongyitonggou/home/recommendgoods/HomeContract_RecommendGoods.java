/*
 * Contract for a paged shop list: the presenter fetches one page for a city, an optional point and
 * a page number, and the view receives that page through setIcons.
 */
package com.alvinor.mtbs.zhongyitonggou.home.recommendgoods;

import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;
import com.alvinor.mtbs.zhongyitonggou.bean.ZongShop;

import java.util.List;

public interface HomeContract_RecommendGoods {
	
	interface View extends BaseInterfaceView<Presenter> {
		void setIcons(List<ZongShop> result);
	}
	
	interface Presenter extends BaseInterfacePresenter {

		void getIndexGoodsList(String cityName,String point,int pageNum);

	}

}
