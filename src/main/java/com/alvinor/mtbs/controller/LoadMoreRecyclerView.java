package com.alvinor.mtbs.controller;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 滑到最后一行时请求下一页的 RecyclerView
 */
public class LoadMoreRecyclerView extends RecyclerView {

	public interface LoadMoreListener {
		void onLoadMore();
	}

	private LoadMoreListener mListener;

	public LoadMoreRecyclerView(Context context) {
		this(context, null);
	}

	public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		addOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				if (dy <= 0 || mListener == null || !(getLayoutManager() instanceof LinearLayoutManager)) {
					return;
				}
				LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
				if (manager.findLastVisibleItemPosition() >= manager.getItemCount() - 1) {
					mListener.onLoadMore();
				}
			}
		});
	}

	public void setLoadMoreListener(LoadMoreListener listener) {
		mListener = listener;
	}
}
