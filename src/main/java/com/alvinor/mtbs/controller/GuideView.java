package com.alvinor.mtbs.controller;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * A first-launch guide laid over the whole window: the screen is dimmed with the background
 * colour except a round hole around the target view, and the custom guide view (a picture with a
 * hint) stands beside the hole on the side the direction names. A tap anywhere on the overlay
 * calls the click callback, or hides the guide when there is none.
 */
public class GuideView extends RelativeLayout {

    /** Where the custom guide view stands, seen from the target. */
    public enum Direction {
        /** Below the target, its right edge at the hole's centre. */
        LEFT_BOTTOM,
        /** Right of the hole, centred on it vertically. */
        RIGHT,
        /** Above the hole, centred on it horizontally. */
        TOP
    }

    /** Shape of the clear area around the target. */
    public enum MyShape {
        CIRCULAR
    }

    public interface OnClickCallback {
        void onClickedGuideView();
    }

    private View targetView;
    private View customGuideView;
    private int radius;
    private Direction direction = Direction.TOP;
    private MyShape shape = MyShape.CIRCULAR;
    private int bgColor = 0xCC000000;
    private OnClickCallback onClickCallback;

    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path bgPath = new Path();
    private final int[] targetLocation = new int[2];
    private final int[] selfLocation = new int[2];
    /** Centre and radius of the hole in this view's coordinates. */
    private float holeX, holeY, holeRadius;

    private GuideView(Context context) {
        super(context);
        setWillNotDraw(false);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickCallback != null) {
                    onClickCallback.onClickedGuideView();
                } else {
                    hide();
                }
            }
        });
    }

    /**
     * Lays the guide over the activity's window, unless it is already showing.
     */
    public void show() {
        if (getParent() != null) {
            return;
        }
        Activity activity = findActivity(getContext());
        if (activity == null) {
            return;
        }
        if (customGuideView != null && customGuideView.getParent() == null) {
            addView(customGuideView);
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Takes the guide off the window; show() can lay it again.
     */
    public void hide() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Finds the hole from where the target is on the window now. The hole is at least the given
     * radius and always wide enough to take in the target's larger side.
     */
    private void locateTarget() {
        if (targetView == null) {
            holeRadius = 0;
            return;
        }
        targetView.getLocationInWindow(targetLocation);
        getLocationInWindow(selfLocation);
        int left = targetLocation[0] - selfLocation[0];
        int top = targetLocation[1] - selfLocation[1];
        holeX = left + targetView.getWidth() / 2f;
        holeY = top + targetView.getHeight() / 2f;
        holeRadius = Math.max(radius, Math.max(targetView.getWidth(), targetView.getHeight()) / 2f);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (customGuideView == null || customGuideView.getParent() != this) {
            return;
        }
        locateTarget();
        int w = customGuideView.getMeasuredWidth();
        int h = customGuideView.getMeasuredHeight();
        int marginLeft = 0, marginTop = 0, marginRight = 0, marginBottom = 0;
        if (customGuideView.getLayoutParams() instanceof MarginLayoutParams) {
            MarginLayoutParams lp = (MarginLayoutParams) customGuideView.getLayoutParams();
            marginLeft = lp.leftMargin;
            marginTop = lp.topMargin;
            marginRight = lp.rightMargin;
            marginBottom = lp.bottomMargin;
        }
        int x;
        int y;
        switch (direction) {
            case RIGHT:
                x = Math.round(holeX + holeRadius) + marginLeft;
                y = Math.round(holeY - h / 2f) + marginTop - marginBottom;
                break;
            case LEFT_BOTTOM:
                x = Math.round(holeX) - w + marginLeft - marginRight;
                y = Math.round(holeY + holeRadius) + marginTop;
                break;
            case TOP:
            default:
                x = Math.round(holeX - w / 2f) + marginLeft - marginRight;
                y = Math.round(holeY - holeRadius) - h - marginBottom;
                break;
        }
        // Keep the guide picture on the screen.
        x = Math.max(0, Math.min(x, (r - l) - w));
        y = Math.max(0, Math.min(y, (b - t) - h));
        customGuideView.layout(x, y, x + w, y + h);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        locateTarget();
        bgPath.reset();
        bgPath.setFillType(Path.FillType.EVEN_ODD);
        bgPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (holeRadius > 0) {
            switch (shape) {
                case CIRCULAR:
                default:
                    bgPath.addCircle(holeX, holeY, holeRadius, Path.Direction.CW);
                    break;
            }
        }
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setColor(bgColor);
        canvas.drawPath(bgPath, bgPaint);
        super.dispatchDraw(canvas);
    }

    /**
     * Collects the parts of a guide; build() makes the (not yet shown) GuideView.
     */
    public static class Builder {

        private final GuideView guideView;

        private Builder(Context context) {
            guideView = new GuideView(context);
        }

        public static Builder newInstance(Context context) {
            return new Builder(context);
        }

        public Builder setTargetView(View target) {
            guideView.targetView = target;
            return this;
        }

        public Builder setCustomGuideView(View view) {
            guideView.customGuideView = view;
            return this;
        }

        /** Least radius of the hole, in pixels. */
        public Builder setRadius(int radius) {
            guideView.radius = radius;
            return this;
        }

        public Builder setDirction(Direction direction) {
            guideView.direction = direction;
            return this;
        }

        public Builder setShape(MyShape shape) {
            guideView.shape = shape;
            return this;
        }

        public Builder setBgColor(int color) {
            guideView.bgColor = color;
            return this;
        }

        public Builder setOnclickListener(OnClickCallback callback) {
            guideView.onClickCallback = callback;
            return this;
        }

        public GuideView build() {
            return guideView;
        }
    }
}
