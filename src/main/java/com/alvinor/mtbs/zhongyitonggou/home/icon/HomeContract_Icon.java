/*
 * Declares an empty view and presenter pair for the home icon screen, linked only through their
 * base interfaces.
 */
package com.alvinor.mtbs.zhongyitonggou.home.icon;

import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;

public interface HomeContract_Icon {
	
	interface View extends BaseInterfaceView<Presenter> {
		
	}
	
	interface Presenter extends BaseInterfacePresenter {

	}

}
