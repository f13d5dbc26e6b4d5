// Stands in for the com.bigkoo.convenientbanner library: a banner of pages on a ViewPager with
// page dots, optional endless paging, timed turning and item taps.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ConvenientBanner<T> extends RelativeLayout {

    /** With looping on, the pager holds this many copies of the list and starts in the middle. */
    private static final int LOOP_COPIES = 1000;

    private final ViewPager pager;
    private final LinearLayout dots;
    private final List<ImageView> dotViews = new ArrayList<ImageView>();
    private final BannerAdapter adapter = new BannerAdapter();
    private CBViewHolderCreator<? extends Holder> creator;
    private List<T> items = new ArrayList<T>();
    private int[] indicatorIds;
    private OnItemClickListener itemClickListener;
    private boolean canLoop = true;
    private boolean turning;
    private long turningTime;

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            if (!turning) {
                return;
            }
            if (adapter.getCount() > 1) {
                int next = pager.getCurrentItem() + 1;
                if (next >= adapter.getCount()) {
                    next = canLoop ? adapter.startPosition() : 0;
                }
                pager.setCurrentItem(next, true);
            }
            postDelayed(this, turningTime);
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        dots.setOrientation(LinearLayout.HORIZONTAL);
        dots.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        lp.bottomMargin = dp(8);
        addView(dots, lp);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots();
            }
        });
        pager.setAdapter(adapter);
    }

    public ConvenientBanner setPages(CBViewHolderCreator<? extends Holder> holderCreator, List<T> datas) {
        this.creator = holderCreator;
        this.items = datas != null ? datas : new ArrayList<T>();
        refresh();
        return this;
    }

    /** ids[0]: drawable of the other pages' dots, ids[1]: drawable of the current page's dot. */
    public ConvenientBanner setPageIndicator(int[] pageIndicatorIds) {
        this.indicatorIds = pageIndicatorIds;
        buildDots();
        return this;
    }

    public ConvenientBanner setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
        return this;
    }

    /** Whether paging goes on past the last item to the first and back. */
    public void setCanLoop(boolean canLoop) {
        if (this.canLoop != canLoop) {
            this.canLoop = canLoop;
            refresh();
        }
    }

    /** Turns to the next page every autoTurningTime milliseconds. */
    public ConvenientBanner startTurning(long autoTurningTime) {
        stopTurning();
        turning = true;
        turningTime = autoTurningTime;
        postDelayed(turnTask, autoTurningTime);
        return this;
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(turnTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turnTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (turning) {
            removeCallbacks(turnTask);
            postDelayed(turnTask, turningTime);
        }
    }

    private void refresh() {
        int real = realIndex(pager.getCurrentItem());
        adapter.notifyDataSetChanged();
        pager.setCurrentItem(adapter.startPosition() + Math.max(real, 0), false);
        buildDots();
    }

    private int realIndex(int position) {
        return items.isEmpty() ? -1 : position % items.size();
    }

    private void buildDots() {
        dots.removeAllViews();
        dotViews.clear();
        if (indicatorIds == null || indicatorIds.length < 2 || items.size() < 2) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(dp(4), 0, dp(4), 0);
            dots.addView(dot);
            dotViews.add(dot);
        }
        updateDots();
    }

    private void updateDots() {
        int current = realIndex(pager.getCurrentItem());
        for (int i = 0; i < dotViews.size(); i++) {
            dotViews.get(i).setImageResource(i == current ? indicatorIds[1] : indicatorIds[0]);
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class BannerAdapter extends PagerAdapter {

        private boolean looping() {
            return canLoop && items.size() > 1;
        }

        int startPosition() {
            return looping() ? items.size() * (LOOP_COPIES / 2) : 0;
        }

        @Override
        public int getCount() {
            return looping() ? items.size() * LOOP_COPIES : items.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, int position) {
            final int index = realIndex(position);
            Holder<T> holder = (Holder<T>) creator.createHolder();
            View view = holder.createView(getContext());
            holder.updateUI(getContext(), index, items.get(index));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(index);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
