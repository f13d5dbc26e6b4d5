// Stand-in for the in-layout notification banner library (devspark AppMsg): a text banner shown at
// the top of an activity's content for the style's duration (called members only).
package com.devspark.appmsg;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AppMsg {

    /** How long the banner stays (ms) and its background colour resource. */
    public static class Style {
        private final int duration;
        private final int background;

        public Style(int duration, int background) {
            this.duration = duration;
            this.background = background;
        }

        public int getDuration() {
            return duration;
        }

        public int getBackground() {
            return background;
        }
    }

    private final Activity activity;
    private final TextView view;
    private final Style style;
    private int priority;
    private int inAnimation;
    private int outAnimation;

    private AppMsg(Activity activity, CharSequence text, Style style) {
        this.activity = activity;
        this.style = style;
        view = new TextView(activity);
        view.setText(text);
        view.setTextColor(0xffffffff);
        view.setGravity(Gravity.CENTER);
        int pad = (int) (10 * activity.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setBackgroundResource(style.getBackground());
    }

    public static AppMsg makeText(Activity activity, CharSequence text, Style style) {
        return new AppMsg(activity, text, style);
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }

    public void setAnimation(int inAnimation, int outAnimation) {
        this.inAnimation = inAnimation;
        this.outAnimation = outAnimation;
    }

    public View getView() {
        return view;
    }

    public boolean isShowing() {
        return view.getParent() != null;
    }

    /** Adds the banner over the top of the activity's content and removes it after the duration. */
    public void show() {
        if (activity == null || isShowing()) {
            return;
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        content.addView(view, params);
        if (inAnimation != 0) {
            view.startAnimation(AnimationUtils.loadAnimation(activity, inAnimation));
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                cancel();
            }
        }, style.getDuration());
    }

    public void cancel() {
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            if (outAnimation != 0) {
                view.startAnimation(AnimationUtils.loadAnimation(activity, outAnimation));
            }
            parent.removeView(view);
        }
    }
}
