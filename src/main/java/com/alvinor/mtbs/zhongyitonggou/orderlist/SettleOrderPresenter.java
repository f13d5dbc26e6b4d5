package com.alvinor.mtbs.zhongyitonggou.orderlist;

import android.support.annotation.NonNull;

import com.alvinor.mtbs.newmatan.base.BasePresenter;
import com.google.common.base.Preconditions;

/**
 * The order tabs load nothing themselves: each tab's page loads its own orders.
 */
public class SettleOrderPresenter extends BasePresenter implements SettleOrderContract.Presenter {

    private final SettleOrderContract.View mView;

    public SettleOrderPresenter(@NonNull SettleOrderContract.View view) {
        mView = Preconditions.checkNotNull(view, "view be null!");
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }
}
