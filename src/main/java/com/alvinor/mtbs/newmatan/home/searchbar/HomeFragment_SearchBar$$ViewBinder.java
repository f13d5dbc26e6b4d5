package com.alvinor.mtbs.newmatan.home.searchbar;

import android.view.View;

import butterknife.ButterKnife;

import com.alvinor.mtbs.R;

/**
 * Binds the annotated views of HomeFragment_SearchBar by id (what ButterKnife generates for it).
 */
public class HomeFragment_SearchBar$$ViewBinder<T extends HomeFragment_SearchBar> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
      view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch'");
      target.tvSearch = finder.castView(view, R.id.tv_search, "field 'tvSearch'");
  }

  @Override public void unbind(T target) {
      target.tvSearch = null;
  }
}
