package com.alvinor.mtbs.newmatan.components;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * NestedScrollView that tells its listener when the content has been scrolled to the bottom (for
 * loading the next page of a list below).
 */
public class BottomNestScrollView extends NestedScrollView {

    public interface ISmartScrollChangedListener {
        void onScrolledToBottom();
    }

    private ISmartScrollChangedListener mSmartScrollChangedListener;

    public BottomNestScrollView(Context context) {
        super(context);
    }

    public BottomNestScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomNestScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setISmartScrollChangedListener(ISmartScrollChangedListener listener) {
        mSmartScrollChangedListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mSmartScrollChangedListener == null || getChildCount() == 0 || t <= oldt) {
            return;
        }
        if (t + getHeight() >= getChildAt(0).getMeasuredHeight()) {
            mSmartScrollChangedListener.onScrolledToBottom();
        }
    }
}
