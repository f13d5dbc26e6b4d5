package com.alvinor.mtbs.controller;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自动滚动的 RecyclerView: after start() it moves its rows a few pixels every few milliseconds,
 * like a news ticker (with an adapter that reports endless rows it never runs out). A finger on
 * it pauses the motion; lifting the finger resumes it.
 */
public class AutoPollRecyclerView extends RecyclerView {

	/** Pause between two steps, in milliseconds. */
	private static final long TIME_AUTO_POLL = 16;
	/** Pixels moved per step. */
	private static final int STEP = 2;

	private boolean running;
	private boolean canRun;

	private final Runnable pollTask = new Runnable() {
		@Override
		public void run() {
			if (running && canRun) {
				scrollBy(STEP, STEP);
				postDelayed(this, TIME_AUTO_POLL);
			}
		}
	};

	public AutoPollRecyclerView(Context context) {
		super(context);
	}

	public AutoPollRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AutoPollRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Starts (or restarts) the motion.
	 */
	public void start() {
		if (running) {
			stop();
		}
		canRun = true;
		running = true;
		postDelayed(pollTask, TIME_AUTO_POLL);
	}

	/**
	 * Stops the motion.
	 */
	public void stop() {
		running = false;
		removeCallbacks(pollTask);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		switch (e.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (running) {
					stop();
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_OUTSIDE:
				if (canRun) {
					start();
				}
				break;
			default:
				break;
		}
		return super.onTouchEvent(e);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(pollTask);
		super.onDetachedFromWindow();
	}
}
