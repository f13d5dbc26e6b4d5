/*
 * Pager adapter that builds all page views up front through a caller-supplied ViewPagerChild and
 * cycles through them endlessly. Each constructor calls crateView once per item, and
 * instantiateItem maps any pager position onto that fixed set by modulo. destroyItem removes
 * nothing, so views stay attached once added.
 */
package com.alvinor.mtbs.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public  class ViewPagerAdapter<T> extends PagerAdapter {

    private List<View> listViews;
    private ViewPagerChild<T> viewPagerChild;

    public ViewPagerAdapter(T[] adArray, Context context, ViewPagerChild<T> viewPagerChild) {
        // This must be assigned before init, because init calls crateView on it.
        this.viewPagerChild = viewPagerChild;
        init(Arrays.asList(adArray), context);
    }

    public ViewPagerAdapter(List<T> picIds, Context context, ViewPagerChild<T> viewPagerChild) {
        this.viewPagerChild = viewPagerChild;
        init(picIds, context);
    }

    private void init(List<T> picIds, Context context) {
        listViews = new ArrayList<View>();
        for (int i = 0; i < picIds.size(); i++) {
            listViews.add(viewPagerChild.crateView(picIds.get(i), context));
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Wraps the position onto the built views; with three views, position 7 gives index 1.
        int index = position % listViews.size();
        // A view can have only one parent; when this view is already attached, addView throws, the
        // exception is ignored, and the attached view is returned as it is.
        try {
            ((ViewPager) container).addView(listViews.get(index), 0);
        } catch (Exception e) {
        }
        return listViews.get(index);
    }

    @Override
    public int getCount() {
        // Reports an effectively unbounded page count so the user can keep swiping in either
        // direction, or no pages at all when there are no views.
        return listViews.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so an identity comparison is enough.
        return view == object;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    public interface ViewPagerChild<T> {
        public View crateView(T object, Context context);
    }
}
