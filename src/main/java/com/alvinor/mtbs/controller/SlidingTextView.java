package com.alvinor.mtbs.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

/**
 * 滚动消息: setShowText 给出的几条文字轮流显示, 每条停留 SHOW_MS 毫秒, 换条时自下而上滑入
 */
public class SlidingTextView extends TextView {

	/** 每条文字停留的时间 */
	private static final long SHOW_MS = 3000L;
	private static final long SLIDE_MS = 300L;

	private String[] texts = new String[0];
	private int index;

	private final Runnable next = new Runnable() {
		@Override
		public void run() {
			if (texts.length > 1) {
				index = (index + 1) % texts.length;
				setText(texts[index]);
				Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
						Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
				slide.setDuration(SLIDE_MS);
				startAnimation(slide);
				postDelayed(this, SHOW_MS);
			}
		}
	};

	public SlidingTextView(Context context) {
		super(context);
	}

	public SlidingTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SlidingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * 设置要轮流显示的文字, 从第一条开始
	 */
	public void setShowText(String[] showTexts) {
		removeCallbacks(next);
		texts = showTexts == null ? new String[0] : showTexts;
		index = 0;
		setText(texts.length == 0 ? "" : texts[0]);
		if (texts.length > 1) {
			postDelayed(next, SHOW_MS);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		removeCallbacks(next);
	}
}
