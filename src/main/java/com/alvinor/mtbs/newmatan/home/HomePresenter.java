/*
 * Home presenter that answers icon requests synchronously from a fixed in-memory list rather than
 * a data source. It binds itself to its view on construction and passes each built list straight
 * back to that view.
 */
package com.alvinor.mtbs.newmatan.home;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.bean.IconInfo;

import java.util.ArrayList;
import java.util.List;

public class HomePresenter implements HomeContract.Presenter {
    private final HomeContract.View mView;

    /**
     * A null view throws a NullPointerException with the given message; otherwise the presenter
     * registers itself with the view, so the view's setPresenter runs inside this constructor.
     */
    public HomePresenter(@NonNull HomeContract.View loginView) {
        mView = Preconditions.checkNotNull(loginView, "loginView be null!");
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getIcons(int pagenum) {
        List<IconInfo> mData = new ArrayList<>();
        mData.add(new IconInfo(R.drawable.defalut_header, "web work", "start：2016.01.01，end: 2016.02.01"));
        mData.add(new IconInfo(R.drawable.defalut_header, "web work", "start：2016.01.01，end: 2016.02.01"));
        mData.add(new IconInfo(R.drawable.defalut_header, "web work", "start：2016.01.01，end: 2016.02.01"));
        mData.add(new IconInfo(R.drawable.defalut_header, "web work", "start：2016.01.01，end: 2016.02.01"));
        mData.add(new IconInfo(R.drawable.defalut_header, "web work", "start：2016.01.01，end: 2016.02.01"));
        mData.add(new IconInfo(R.drawable.defalut_header, "web work", "start：2016.01.01，end: 2016.02.01"));
        mData.add(new IconInfo(R.drawable.defalut_header, "web work", "start：2016.01.01，end: 2016.02.01"));
        mData.add(new IconInfo(R.drawable.defalut_header, "web work", "start：2016.01.01，end: 2016.02.01"));
        mView.setIcons(mData, pagenum);


    }
}
