package com.alvinor.mtbs.newmatan.components.pacificadapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 纵向分割线: a line of the given colour and thickness right of each item, i.e. between the
 * columns of a grid or the items of a horizontal list. Built with {@link Builder}:
 * {@code new VerticalItemDecoration.Builder(context).colorResId(..).sizeResId(..).build()}.
 */
public class VerticalItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint;
    private final int mSize;
    private final boolean mShowLastDivider;

    private VerticalItemDecoration(Builder builder) {
        mPaint = new Paint();
        mPaint.setColor(builder.mColor);
        mPaint.setStyle(Paint.Style.FILL);
        mSize = builder.mSize;
        mShowLastDivider = builder.mShowLastDivider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || !hasDivider(parent, position)) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        outRect.set(0, 0, mSize, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || !hasDivider(parent, position)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int tx = Math.round(child.getTranslationX());
            int ty = Math.round(child.getTranslationY());
            int left = child.getRight() + params.rightMargin + tx;
            int right = left + mSize;
            int top = child.getTop() - params.topMargin + ty;
            int bottom = child.getBottom() + params.bottomMargin + ty;
            c.drawRect(left, top, right, bottom, mPaint);
        }
    }

    /**
     * Every item gets a line unless showLastDivider(false) was asked for, which leaves the last
     * column without one.
     */
    private boolean hasDivider(RecyclerView parent, int position) {
        if (mShowLastDivider) {
            return true;
        }
        RecyclerView.Adapter adapter = parent.getAdapter();
        int itemCount = adapter == null ? 0 : adapter.getItemCount();
        if (itemCount == 0) {
            return false;
        }
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
            int spanCount = grid.getSpanCount();
            if (grid.getOrientation() == GridLayoutManager.VERTICAL) {
                return lookup.getSpanIndex(position, spanCount) + lookup.getSpanSize(position) < spanCount;
            }
            // In a horizontal grid the span groups are the columns.
            return lookup.getSpanGroupIndex(position, spanCount)
                    != lookup.getSpanGroupIndex(itemCount - 1, spanCount);
        }
        if (layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).getOrientation() == LinearLayoutManager.HORIZONTAL) {
            return position < itemCount - 1;
        }
        // A vertical list is a single column, which is the last one.
        return false;
    }

    public static class Builder {
        private final Context mContext;
        private int mColor = Color.LTGRAY;
        private int mSize = 1;
        private boolean mShowLastDivider = true;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * The line colour, from a colour resource.
         */
        public Builder colorResId(int colorId) {
            mColor = ContextCompat.getColor(mContext, colorId);
            return this;
        }

        /**
         * The line thickness, from a dimension resource.
         */
        public Builder sizeResId(int sizeId) {
            mSize = mContext.getResources().getDimensionPixelSize(sizeId);
            return this;
        }

        /**
         * The line thickness in pixels.
         */
        public Builder size(int size) {
            mSize = size;
            return this;
        }

        /**
         * Whether the last column also gets a line right of it (it does unless told otherwise).
         */
        public Builder showLastDivider(boolean show) {
            mShowLastDivider = show;
            return this;
        }

        public VerticalItemDecoration build() {
            return new VerticalItemDecoration(this);
        }
    }
}
