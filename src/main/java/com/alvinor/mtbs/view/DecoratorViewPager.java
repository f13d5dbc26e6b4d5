package com.alvinor.mtbs.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

/**
 * A ViewPager for banners inside scrolling screens: a sideways drag keeps the touch from the
 * scrolling parent, and swiping can be switched off (a banner of one page).
 */
public class DecoratorViewPager extends ViewPager {

	private boolean scrollble = true;
	private float downX;
	private float downY;

	public DecoratorViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Whether the user may swipe between pages. */
	public void setScrollble(boolean scrollble) {
		this.scrollble = scrollble;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		ViewParent parent = getParent();
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				if (parent != null && scrollble) {
					float dx = Math.abs(ev.getX() - downX);
					float dy = Math.abs(ev.getY() - downY);
					// Sideways drags page the banner; upright ones scroll the parent.
					parent.requestDisallowInterceptTouchEvent(dx > dy);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (parent != null) {
					parent.requestDisallowInterceptTouchEvent(false);
				}
				break;
			default:
				break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return scrollble && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return scrollble && super.onTouchEvent(ev);
	}
}
