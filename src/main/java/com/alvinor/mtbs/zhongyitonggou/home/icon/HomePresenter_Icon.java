/*
 * Presenter that only attaches itself to the given view when it is built. start does nothing, so
 * it holds no state beyond that view reference.
 */
package com.alvinor.mtbs.zhongyitonggou.home.icon;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.alvinor.mtbs.newmatan.base.BasePresenter;

public class HomePresenter_Icon extends BasePresenter implements HomeContract_Icon.Presenter {
	private final HomeContract_Icon.View mView;
	
	public HomePresenter_Icon(@NonNull HomeContract_Icon.View loginView) {
		mView = Preconditions.checkNotNull(loginView,"loginView be null!");
		mView.setPresenter( this );
	}
	
	@Override
	public void start() {

	}
	
}
