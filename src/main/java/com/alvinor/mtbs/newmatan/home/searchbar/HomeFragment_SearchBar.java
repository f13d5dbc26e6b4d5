package com.alvinor.mtbs.newmatan.home.searchbar;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.base.BaseFragment;
import com.alvinor.mtbs.newmatan.search.SearchActivity;

/**
 * 首页搜索栏: a tap opens the search screen.
 */
public class HomeFragment_SearchBar extends BaseFragment {

    @Bind(R.id.tv_search)
    TextView tvSearch;

    public static HomeFragment_SearchBar newInstance() {
        return new HomeFragment_SearchBar();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_frg_searchbar, container, false);
        ButterKnife.bind(this, view);
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), searchActivity()));
            }
        });
        return view;
    }

    /**
     * The search screen the bar opens.
     */
    protected Class<?> searchActivity() {
        return SearchActivity.class;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
