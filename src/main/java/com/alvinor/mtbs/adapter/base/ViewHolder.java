package com.alvinor.mtbs.adapter.base;

import android.util.SparseArray;
import android.view.View;

/**
 * Row view lookups for list adapters: the views found in a row are kept in the row's tag, so a
 * recycled row finds each child without searching again.
 */
public class ViewHolder {

	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View view, int id) {
		Object tag = view.getTag();
		SparseArray<View> viewHolder;
		if (tag instanceof SparseArray) {
			viewHolder = (SparseArray<View>) tag;
		} else if (tag == null) {
			viewHolder = new SparseArray<View>();
			view.setTag(viewHolder);
		} else {
			// The row's tag is used for something else: look the view up without keeping it.
			return (T) view.findViewById(id);
		}
		View childView = viewHolder.get(id);
		if (childView == null) {
			childView = view.findViewById(id);
			if (childView != null) {
				viewHolder.put(id, childView);
			}
		}
		return (T) childView;
	}
}
