/*
 * Presenter for the field-editing screen that only links itself to its view at construction. Its
 * start does nothing, and it makes no requests.
 */
package com.alvinor.mtbs.oa.edititem;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.alvinor.mtbs.newmatan.base.BasePresenter;

public class EditItemPresenter extends BasePresenter implements EditItemContract.Presenter {

    private final EditItemContract.View mView;


    public EditItemPresenter(@NonNull EditItemContract.View loginView) {
        mView = Preconditions.checkNotNull(loginView, "loginView be null!");
        mView.setPresenter(this);
    }

    @Override
    public void start() {
    }
}
