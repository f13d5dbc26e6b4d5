// Stands in for the com.flyco.tablayout library: a fixed row of tabs (text, icon above it when
// given) filled from CustomTabEntity items; a tap selects the tab and tells the listener.
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class CommonTabLayout extends FrameLayout {

    private final TabStrip strip;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        strip = new TabStrip(context, true);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setTabData(List<? extends CustomTabEntity> tabEntities) {
        List<CharSequence> titles = new ArrayList<CharSequence>();
        List<int[]> icons = new ArrayList<int[]>();
        for (CustomTabEntity entity : tabEntities) {
            titles.add(entity.getTabTitle());
            icons.add(new int[]{entity.getTabSelectedIcon(), entity.getTabUnselectedIcon()});
        }
        strip.setTabs(titles, icons);
    }

    /** Selects the tab without telling the listener. */
    public void setCurrentTab(int position) {
        strip.select(position);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        strip.setListener(listener);
    }
}
