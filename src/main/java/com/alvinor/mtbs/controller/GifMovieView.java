package com.alvinor.mtbs.controller;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * 播放GIF文件的控件(系统的 Movie 解码), 可暂停与继续
 */
public class GifMovieView extends View {

	private Movie movie;
	private long movieStart;
	private int currentTime;
	private boolean paused;

	public GifMovieView(Context context) {
		super(context);
	}

	public GifMovieView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GifMovieView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** 播放本地GIF文件; 文件不存在或不能解码时不显示 */
	public void setMovieFile(String path) {
		movie = path == null ? null : Movie.decodeFile(path);
		movieStart = 0;
		currentTime = 0;
		requestLayout();
		invalidate();
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
		if (!paused) {
			// 从暂停处继续
			movieStart = SystemClock.uptimeMillis() - currentTime;
		}
		invalidate();
	}

	public boolean isPaused() {
		return paused;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (movie != null && movie.width() > 0 && movie.height() > 0) {
			setMeasuredDimension(resolveSize(movie.width(), widthMeasureSpec),
					resolveSize(movie.height(), heightMeasureSpec));
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (movie == null) {
			return;
		}
		if (!paused) {
			long now = SystemClock.uptimeMillis();
			if (movieStart == 0) {
				movieStart = now;
			}
			int duration = movie.duration() > 0 ? movie.duration() : 1000;
			currentTime = (int) ((now - movieStart) % duration);
		}
		movie.setTime(currentTime);
		float left = (getWidth() - movie.width()) / 2f;
		float top = (getHeight() - movie.height()) / 2f;
		movie.draw(canvas, left, top);
		if (!paused) {
			postInvalidateOnAnimation();
		}
	}
}
