package com.alvinor.mtbs.view.xlist;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A ListView with pull-to-refresh and load-more. Pulling the top down past the header's height
 * and letting go asks the listener to refresh; pulling the bottom up, or tapping the footer
 * ("加载更多"), asks it to load more. The footer shows a spinner while a load runs, until
 * stopLoadMore. The refresh header is always the list's first row (position 0), the footer its
 * last; neither counts as an item for item clicks.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	/** Callbacks of the list; id is the one given to setXListViewListener. */
	public interface IXListViewListener {
		void onRefresh(int id);

		void onLoadMore(int id);
	}

	/** Drag distance is divided by this, so the header and footer follow the finger slower. */
	private static final float OFFSET_RADIO = 1.8f;

	private float mLastY = -1;
	private OnScrollListener mScrollListener;
	private IXListViewListener mListViewListener;
	private int mListenerId;

	private final Header mHeaderView;
	private final Footer mFooterView;
	private final int mHeaderContentHeight;
	/** How far the footer must be pulled up before letting go loads more. */
	private final int mPullLoadMoreDelta;

	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;
	private boolean mEnablePullLoad = false;
	private boolean mPullLoading = false;
	private boolean mIsFooterReady = false;
	private int mTotalItemCount;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		mHeaderContentHeight = (int) (60 * density + 0.5f);
		mPullLoadMoreDelta = (int) (50 * density + 0.5f);
		super.setOnScrollListener(this);

		mHeaderView = new Header(context, mHeaderContentHeight);
		addHeaderView(mHeaderView, null, false);

		mFooterView = new Footer(context, (int) (48 * density + 0.5f));
		mFooterView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mEnablePullLoad && !mPullLoading) {
					startLoadMore();
				}
			}
		});
		mFooterView.hide();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer goes in once, before the first adapter, so it stays the last row.
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			addFooterView(mFooterView, null, false);
		}
		super.setAdapter(adapter);
	}

	/** Whether pulling the top down refreshes; off hides the header's content. */
	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		mHeaderView.setContentVisible(enable);
	}

	/**
	 * Whether more can be loaded: on shows the "加载更多" footer, which loads on a tap or a pull
	 * up; off hides it (once a running load has stopped).
	 */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (mPullLoading) {
			return;
		}
		if (enable) {
			mFooterView.setState(Footer.STATE_NORMAL);
			mFooterView.show();
		} else {
			mFooterView.hide();
		}
	}

	/** Shows the footer's spinner and asks the listener, if one is set, to load more. */
	public void startLoadMore() {
		mPullLoading = true;
		mFooterView.show();
		mFooterView.setState(Footer.STATE_LOADING);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore(mListenerId);
		}
	}

	/** Ends a load (and a refresh still showing): the footer shows "加载更多" again if enabled. */
	public void stopLoadMore() {
		mPullLoading = false;
		mFooterView.setState(Footer.STATE_NORMAL);
		if (mEnablePullLoad) {
			mFooterView.show();
		} else {
			mFooterView.hide();
		}
		if (mPullRefreshing) {
			finishRefresh();
		}
	}

	/** Sets the header's "last updated" time to now. */
	public void setRefreshTime() {
		mHeaderView.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
	}

	public void setXListViewListener(IXListViewListener listener, int id) {
		mListViewListener = listener;
		mListenerId = id;
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		// The list listens to its own scrolling and passes every event on.
		mScrollListener = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		mTotalItemCount = totalItemCount;
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mLastY = ev.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				float deltaY = ev.getRawY() - mLastY;
				mLastY = ev.getRawY();
				if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
						&& (mHeaderView.getVisibleHeight() > 0 || deltaY > 0)) {
					updateHeaderHeight(deltaY / OFFSET_RADIO);
				} else if (mEnablePullLoad && !mPullLoading && getLastVisiblePosition() == mTotalItemCount - 1
						&& (mFooterView.getBottomMargin() > 0 || deltaY < 0)) {
					updateFooterHeight(-deltaY / OFFSET_RADIO);
				}
				break;
			default:
				mLastY = -1;
				if (mHeaderView.getVisibleHeight() > 0) {
					if (mEnablePullRefresh && !mPullRefreshing
							&& mHeaderView.getVisibleHeight() > mHeaderContentHeight) {
						startRefresh();
					}
					resetHeaderHeight();
				}
				if (mFooterView.getBottomMargin() > 0) {
					boolean load = mEnablePullLoad && !mPullLoading
							&& mFooterView.getBottomMargin() > mPullLoadMoreDelta;
					mFooterView.setBottomMargin(0);
					if (load) {
						startLoadMore();
					} else if (!mPullLoading) {
						mFooterView.setState(Footer.STATE_NORMAL);
					}
				}
				break;
		}
		return super.onTouchEvent(ev);
	}

	private void updateHeaderHeight(float delta) {
		mHeaderView.setVisibleHeight((int) delta + mHeaderView.getVisibleHeight());
		if (mEnablePullRefresh && !mPullRefreshing) {
			mHeaderView.setState(mHeaderView.getVisibleHeight() > mHeaderContentHeight
					? Header.STATE_READY : Header.STATE_NORMAL);
		}
		setSelection(0);
	}

	private void resetHeaderHeight() {
		mHeaderView.setVisibleHeight(mPullRefreshing ? mHeaderContentHeight : 0);
	}

	private void updateFooterHeight(float delta) {
		int height = mFooterView.getBottomMargin() + (int) delta;
		mFooterView.setBottomMargin(height);
		if (mEnablePullLoad && !mPullLoading) {
			mFooterView.setState(height > mPullLoadMoreDelta ? Footer.STATE_READY : Footer.STATE_NORMAL);
		}
	}

	private void startRefresh() {
		mPullRefreshing = true;
		mHeaderView.setState(Header.STATE_REFRESHING);
		if (mListViewListener != null) {
			mListViewListener.onRefresh(mListenerId);
		}
		// The listeners reload in onRefresh and never end the refresh themselves, so the header
		// closes once the current touch has been handled (or at stopLoadMore, if sooner).
		post(new Runnable() {
			@Override
			public void run() {
				if (mPullRefreshing) {
					finishRefresh();
				}
			}
		});
	}

	private void finishRefresh() {
		mPullRefreshing = false;
		mHeaderView.setState(Header.STATE_NORMAL);
		mHeaderView.setVisibleHeight(0);
		setRefreshTime();
	}

	private static TextView text(Context context, String s, float sp) {
		TextView tv = new TextView(context);
		tv.setText(s);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
		tv.setTextColor(Color.parseColor("#666666"));
		tv.setGravity(Gravity.CENTER);
		return tv;
	}

	private static ProgressBar spinner(Context context) {
		ProgressBar progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		progress.setIndeterminate(true);
		progress.setVisibility(View.GONE);
		return progress;
	}

	/** The pull-down header: its visible height follows the pull. */
	private static final class Header extends LinearLayout {
		static final int STATE_NORMAL = 0;
		static final int STATE_READY = 1;
		static final int STATE_REFRESHING = 2;

		private final LinearLayout mContainer;
		private final LinearLayout mContent;
		private final ProgressBar mProgress;
		private final TextView mHint;
		private final TextView mTime;

		Header(Context context, int contentHeight) {
			super(context);
			setOrientation(VERTICAL);
			mContainer = new LinearLayout(context);
			mContainer.setOrientation(VERTICAL);
			mContainer.setGravity(Gravity.BOTTOM);
			addView(mContainer, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));

			mContent = new LinearLayout(context);
			mContent.setOrientation(VERTICAL);
			mContent.setGravity(Gravity.CENTER);
			mContainer.addView(mContent, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, contentHeight));

			LinearLayout row = new LinearLayout(context);
			row.setOrientation(HORIZONTAL);
			row.setGravity(Gravity.CENTER);
			mProgress = spinner(context);
			row.addView(mProgress);
			mHint = text(context, "下拉刷新", 14);
			row.addView(mHint);
			mContent.addView(row);
			mTime = text(context, "", 12);
			mTime.setVisibility(GONE);
			mContent.addView(mTime);
		}

		void setState(int state) {
			mProgress.setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
			if (state == STATE_READY) {
				mHint.setText("松开刷新数据");
			} else if (state == STATE_REFRESHING) {
				mHint.setText("正在加载...");
			} else {
				mHint.setText("下拉刷新");
			}
		}

		void setContentVisible(boolean visible) {
			mContent.setVisibility(visible ? VISIBLE : INVISIBLE);
		}

		void setTime(String time) {
			mTime.setText("最近更新: " + time);
			mTime.setVisibility(VISIBLE);
		}

		void setVisibleHeight(int height) {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContainer.getLayoutParams();
			lp.height = Math.max(0, height);
			mContainer.setLayoutParams(lp);
		}

		int getVisibleHeight() {
			return mContainer.getLayoutParams().height;
		}
	}

	/** The load-more footer: a tappable hint, a spinner while loading. */
	private static final class Footer extends LinearLayout {
		static final int STATE_NORMAL = 0;
		static final int STATE_READY = 1;
		static final int STATE_LOADING = 2;

		private final int mHeight;
		private final LinearLayout mContent;
		private final ProgressBar mProgress;
		private final TextView mHint;

		Footer(Context context, int height) {
			super(context);
			mHeight = height;
			setOrientation(VERTICAL);
			mContent = new LinearLayout(context);
			mContent.setOrientation(HORIZONTAL);
			mContent.setGravity(Gravity.CENTER);
			addView(mContent, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height));
			mProgress = spinner(context);
			mContent.addView(mProgress);
			mHint = text(context, "加载更多", 14);
			mContent.addView(mHint);
		}

		void setState(int state) {
			mProgress.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
			if (state == STATE_READY) {
				mHint.setText("松开载入更多");
			} else if (state == STATE_LOADING) {
				mHint.setText("正在加载...");
			} else {
				mHint.setText("加载更多");
			}
		}

		void setBottomMargin(int margin) {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContent.getLayoutParams();
			lp.bottomMargin = Math.max(0, margin);
			mContent.setLayoutParams(lp);
		}

		int getBottomMargin() {
			return ((LinearLayout.LayoutParams) mContent.getLayoutParams()).bottomMargin;
		}

		void hide() {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContent.getLayoutParams();
			lp.height = 0;
			lp.bottomMargin = 0;
			mContent.setLayoutParams(lp);
			mContent.setVisibility(GONE);
			setClickable(false);
		}

		void show() {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContent.getLayoutParams();
			lp.height = mHeight;
			mContent.setLayoutParams(lp);
			mContent.setVisibility(VISIBLE);
			setClickable(true);
		}
	}
}
