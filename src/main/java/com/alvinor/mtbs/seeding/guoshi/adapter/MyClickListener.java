package com.alvinor.mtbs.seeding.guoshi.adapter;

import android.view.View;

/**
 * Click listener for a view inside a list row: the row's position travels in the view's tag (an
 * Integer set by the adapter on each bind) and is handed to myOnClick.
 */
public abstract class MyClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        myOnClick((Integer) v.getTag(), v);
    }

    public abstract void myOnClick(int position, View v);
}
