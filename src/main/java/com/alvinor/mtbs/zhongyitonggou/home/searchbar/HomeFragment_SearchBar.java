package com.alvinor.mtbs.zhongyitonggou.home.searchbar;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.alvinor.mtbs.R;
import com.alvinor.mtbs.app.AppApplication;
import com.alvinor.mtbs.newmatan.base.BaseFragment;
import com.alvinor.mtbs.zhongyitonggou.home.HomeFragment;
import com.alvinor.mtbs.zhongyitonggou.search.ZYSearchActivity;
import com.google.common.base.Preconditions;

/**
 * 首页搜索栏: 显示当前城市, 点击搜索框打开搜索页.
 */
public class HomeFragment_SearchBar extends BaseFragment implements HomeContract_SearchBar.View,
        HomeFragment.AreaChangedCallback {

    private TextView tvCity;
    private TextView tvSearch;

    private HomeContract_SearchBar.Presenter mPresenter;

    public static HomeFragment_SearchBar newInstance() {
        return new HomeFragment_SearchBar();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zytg_frg_searchbar, container, false);
        tvCity = (TextView) view.findViewById(R.id.tv_city);
        tvSearch = (TextView) view.findViewById(R.id.tv_search);
        showCity();
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ZYSearchActivity.class));
            }
        });
        return view;
    }

    private void showCity() {
        String city = AppApplication.getInstance().getLocation().getCityName();
        tvCity.setText(city == null ? "" : city);
    }

    @Override
    public void onAreaChange() {
        if (tvCity != null) {
            showCity();
        }
    }

    @Override
    public void setPresenter(HomeContract_SearchBar.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

}
