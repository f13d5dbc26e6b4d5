package com.alvinor.mtbs.huangdou.home.searchbar;

import com.alvinor.mtbs.huangdou.search.SearchActivity;

/**
 * 首页搜索栏 of the points mall: the mall's search bar, opening the points mall's search screen.
 */
public class HomeFragment_SearchBar extends com.alvinor.mtbs.newmatan.home.searchbar.HomeFragment_SearchBar {

    public static HomeFragment_SearchBar newInstance() {
        return new HomeFragment_SearchBar();
    }

    @Override
    protected Class<?> searchActivity() {
        return SearchActivity.class;
    }
}
