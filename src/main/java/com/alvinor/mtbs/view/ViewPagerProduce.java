/*
 * Turns a DecoratorViewPager and a LinearLayout into a rotating banner with one indicator dot per
 * item. init creates the dots and installs a ViewPagerAdapter over the items. For more than one
 * item it starts at item count × 300, tracks the selected page to move the highlighted dot, and
 * pauses rotation while the pager is touched. A scheduled background task reads and advances the
 * page counter what, then posts it to a Handler that changes the page on the Handler's thread. The
 * page listener writes the same counter, so the three share it.
 */
package com.alvinor.mtbs.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.ViewPagerAdapter;
import com.alvinor.mtbs.util.PixelUtil;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ViewPagerProduce<T> {

    private boolean isContinue = true;
    private ImageView[] pointViews;
    private AtomicInteger what = new AtomicInteger(0);
    private LinearLayout pointGroup = null;
    /**
     * Bound to the Looper of the thread that constructs this object; ScrollTask posts page indexes
     * to it from the executor thread.
     */
    private final Handler viewHandler = new HandlerExtension<T>(this);

    private DecoratorViewPager viewPager;
    private Context content;
    private List<T> os;
    private ViewPagerAdapter.ViewPagerChild<T> viewPagerChild;

    private int selectPoint = R.drawable.dot_focused;
    private int notSelectPoint = R.drawable.dot_normal;

    /**
     * Set only by the list constructor, where 3 turns automatic rotation off. The array
     * constructor leaves it at 0, so rotation runs.
     */
    private int type;

    private ScheduledExecutorService scheduledExecutorService;

    public ViewPagerProduce(DecoratorViewPager viewPager, LinearLayout pointGroup, Context content, List<T> os,int type, ViewPagerAdapter.ViewPagerChild<T> viewPagerChild){
        this.viewPager = viewPager;
        this.pointGroup = pointGroup;
        this.content = content;
        this.os = os;
        this.viewPagerChild = viewPagerChild;
        this.type = type;
        init();
    }

    public ViewPagerProduce(DecoratorViewPager viewPager, LinearLayout pointGroup, Context content, T[] os, ViewPagerAdapter.ViewPagerChild<T> viewPagerChild){
        this.viewPager = viewPager;
        this.pointGroup = pointGroup;
        this.content = content;
        this.os = Arrays.asList(os);
        this.viewPagerChild = viewPagerChild;
        init();
    }

    private void init(){
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(PixelUtil.dp2px(8), PixelUtil.dp2px(8));
        layout.setMargins(3, 0, 3, 0);
        pointViews = new ImageView[os.size()];
        for (int i = 0; i < os.size(); i ++) {
            if(content != null){
                ImageView imageView = new ImageView(content);
                imageView.setLayoutParams(layout);
                // Dot 0 starts highlighted because the starting page index below is a multiple of
                // the item count.
                if (i == 0)
                    imageView.setImageResource(selectPoint);
                else
                    imageView.setImageResource(notSelectPoint);
                pointGroup.addView(imageView);
                pointViews[i] = imageView;
            }
        }
        ViewPagerAdapter<T> viewPagerAdapter = new ViewPagerAdapter<T>(os,content,viewPagerChild);
        viewPager.setAdapter(viewPagerAdapter);
        // setScrollble gets true only for more than one item. A single item gets false, with no
        // listeners or timer.
        if(os.size() > 1){
            viewPager.setScrollble(true);
            // With 3 items the pager opens on page 900, and 900 % 3 = 0 matches the first
            // highlighted dot. what starts at the same index for ScrollTask.
            viewPager.setCurrentItem(pointViews.length * 300);
            what.getAndSet(pointViews.length * 300);
            //滚动切换
            viewPager.setOnPageChangeListener(new GuidePageChangeListener());
            viewPager.setOnTouchListener(new TouchListener());
            // 开始滚动
            if(type != 3) {
                scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
                // The executor ticks every 3000ms; it is shut down when the pager leaves the window
                // and started again when it returns.
                scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 0, 3000, TimeUnit.MILLISECONDS);
                viewPager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        if (scheduledExecutorService.isShutdown()) {
                            scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
                            scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 0, 3000, TimeUnit.MILLISECONDS);
                        }
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        scheduledExecutorService.shutdownNow();
                    }
                });
            }
        }else{
            viewPager.setScrollble(false);
        }
    }

    /**
     * 使用内部类Handler必须要加static
     */
    private static final class HandlerExtension<T> extends Handler {

        private ViewPagerProduce<T> parent;

        public HandlerExtension(ViewPagerProduce<T> parent) {
            this.parent = parent;
        }

        /**
         * msg.what carries the page index that ScrollTask read from the shared counter.
         */
        @Override
        public void handleMessage(Message msg) {
            //索引值
            parent.viewPager.setCurrentItem(msg.what);
        }
    }

    /**
     * 每隔固定时间切换广告栏图片
     */
    private class ScrollTask implements Runnable {
        @Override
        public void run() {
            // Each tick posts the current value of what and then increments it, but only while
            // isContinue is true. Ticks that fall during a touch are dropped, not queued.
            synchronized (viewPager) {
                if(isContinue){
                    viewHandler.sendEmptyMessage(what.get());
                    what.incrementAndGet();
                }
            }
        }
    }

    /**
     * 当ViewPager中页面的状态发生改变时调用
     */
    private final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int index) {
            // Resyncs what with the page actually shown, so rotation carries on from a page the
            // user swiped to. The lit dot is index mod count; for example, page 904 with 3 items
            // lights dot 1.
            what.getAndSet(index);
            int pointIndex = index % pointViews.length;
            for (int i = 0; i < pointViews.length; i++) {
                if (pointIndex != i) {
                    pointViews[i].setImageResource(notSelectPoint);
                } else {
                    pointViews[i].setImageResource(selectPoint);
                }
            }
        }
    }

    /**
     * 触发触摸事件时调用
     */
    private final class TouchListener implements View.OnTouchListener {

        @Override
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouch(View v, MotionEvent event) {
            // Down and move pause rotation; up and any other action, such as cancel, resume it.
            // Returning false leaves the event for the pager, so swiping still works.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isContinue = false;
                    break;
                case MotionEvent.ACTION_UP:
                    isContinue = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    isContinue = false;
                    break;
                default:
                    isContinue = true;
                    break;
            }
            return false;
        }
    }
}
