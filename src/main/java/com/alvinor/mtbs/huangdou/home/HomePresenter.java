/*
 * Serves the home icon list from data built in place: getIcons creates eight IconInfo entries that
 * share one drawable, name and time text, and passes them to the view with the page number it was
 * given.
 */
package com.alvinor.mtbs.huangdou.home;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.huangdou.bean.IconInfo;

import java.util.ArrayList;
import java.util.List;

public class HomePresenter implements HomeContract.Presenter {

    private final HomeContract.View mView;

    public HomePresenter(@NonNull HomeContract.View loginView){
        // The presenter registers itself with the view right after the null check, so the view
        // holds this presenter once construction ends. A null view throws NullPointerException
        // with the given message.
        mView = Preconditions.checkNotNull(loginView, "loginView be null!");
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getIcons(int pagenum) {
        // The list is built anew on every call, so any pagenum yields the same eight entries.
        List<IconInfo> iconInfoList = new ArrayList<>();
        IconInfo iconInfo;
        int resId= R.drawable.defalut_header;
        String goodsName = "web work";
        String startTime = "start：2016.01.01，end: 2016.02.01";
        iconInfo = new IconInfo(resId, goodsName, startTime);
        iconInfoList.add(iconInfo);
        iconInfo = new IconInfo(resId, goodsName, startTime);
        iconInfoList.add(iconInfo);
        iconInfo = new IconInfo(resId, goodsName, startTime);
        iconInfoList.add(iconInfo);
        iconInfo = new IconInfo(resId, goodsName, startTime);
        iconInfoList.add(iconInfo);
        iconInfo = new IconInfo(resId, goodsName, startTime);
        iconInfoList.add(iconInfo);
        iconInfo = new IconInfo(resId, goodsName, startTime);
        iconInfoList.add(iconInfo);
        iconInfo = new IconInfo(resId, goodsName, startTime);
        iconInfoList.add(iconInfo);
        iconInfo = new IconInfo(resId, goodsName, startTime);
        iconInfoList.add(iconInfo);
        mView.setIcons(iconInfoList, pagenum);
    }
}
