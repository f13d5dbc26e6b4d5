// Stands in for the com.flyco.tablayout library: the row of tab views shared by CommonTabLayout
// and SlidingTabLayout (plain LinearLayout of TextViews, icon above the text when given).
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

class TabStrip extends LinearLayout {

    static final int COLOR_SELECTED = 0xFF0099EE;
    static final int COLOR_UNSELECTED = 0xFF666666;

    /** Called before the listener when a tab is tapped: lets the owner move its pager. */
    interface TapHandler {
        void onTap(int position);
    }

    private final List<TextView> tabs = new ArrayList<TextView>();
    private final List<int[]> icons = new ArrayList<int[]>();
    private final Paint indicatorPaint = new Paint();
    private final boolean fill;
    private int current;
    private boolean showIndicator;
    private OnTabSelectListener listener;
    private TapHandler tapHandler;

    /** fill: tabs share the width equally; otherwise each tab is as wide as its text. */
    TabStrip(Context context, boolean fill) {
        super(context);
        this.fill = fill;
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        indicatorPaint.setColor(COLOR_SELECTED);
    }

    void setListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    void setTapHandler(TapHandler tapHandler) {
        this.tapHandler = tapHandler;
    }

    int getTabCount() {
        return tabs.size();
    }

    int getCurrent() {
        return current;
    }

    View getTab(int position) {
        return tabs.get(position);
    }

    /** iconPairs: per tab {selected, unselected} drawable ids, or null for text-only tabs. */
    void setTabs(List<CharSequence> titles, List<int[]> iconPairs) {
        removeAllViews();
        tabs.clear();
        icons.clear();
        showIndicator = true;
        int pad = dp(12);
        for (int i = 0; i < titles.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setPadding(pad, dp(6), pad, dp(6));
            int[] pair = iconPairs == null ? null : iconPairs.get(i);
            if (pair != null && (pair[0] != 0 || pair[1] != 0)) {
                showIndicator = false;
                tab.setCompoundDrawablePadding(dp(2));
            } else {
                pair = null;
            }
            icons.add(pair);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    tap(position);
                }
            });
            LayoutParams lp = fill
                    ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            addView(tab, lp);
            tabs.add(tab);
        }
        if (current >= tabs.size()) {
            current = 0;
        }
        refresh();
    }

    private void tap(int position) {
        if (position == current) {
            if (listener != null) {
                listener.onTabReselect(position);
            }
            return;
        }
        select(position);
        if (tapHandler != null) {
            tapHandler.onTap(position);
        }
        if (listener != null) {
            listener.onTabSelect(position);
        }
    }

    /** Shows the tab as selected without telling the listener. */
    void select(int position) {
        if (position < 0 || position >= tabs.size()) {
            return;
        }
        current = position;
        refresh();
    }

    private void refresh() {
        for (int i = 0; i < tabs.size(); i++) {
            TextView tab = tabs.get(i);
            boolean selected = i == current;
            tab.setSelected(selected);
            tab.setTextColor(selected ? COLOR_SELECTED : COLOR_UNSELECTED);
            tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            int[] pair = icons.get(i);
            if (pair != null) {
                tab.setCompoundDrawablesWithIntrinsicBounds(0, selected ? pair[0] : pair[1], 0, 0);
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showIndicator && current < tabs.size()) {
            View tab = tabs.get(current);
            canvas.drawRect(tab.getLeft(), getHeight() - dp(2), tab.getRight(), getHeight(), indicatorPaint);
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
