package com.alvinor.mtbs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * One of the two side-by-side lists of a two-level chooser (left: the groups, right: the items).
 */
public class DoubleListView extends ListView {

	public DoubleListView(Context context) {
		super(context);
	}

	public DoubleListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
