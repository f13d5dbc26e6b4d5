// Stands in for the com.flipboard.bottomsheet library: a layout whose first child is the screen's
// content; a sheet view shown over it sits at the bottom above a dimmed backdrop, and a tap on the
// backdrop (or dismissSheet) takes it away.
package com.flipboard.bottomsheet;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BottomSheetLayout extends FrameLayout {

    /** Told when the sheet goes away. */
    public interface OnSheetDismissedListener {
        void onDismissed(BottomSheetLayout bottomSheetLayout);
    }

    private View backdrop;
    private View sheetView;
    private OnSheetDismissedListener dismissedListener;

    public BottomSheetLayout(Context context) {
        super(context);
    }

    public BottomSheetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomSheetLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the view as the sheet, in place of a sheet already showing. */
    public void showWithSheetView(View view) {
        if (sheetView != null) {
            removeSheet();
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        backdrop = new View(getContext());
        backdrop.setBackgroundColor(Color.argb(0x80, 0, 0, 0));
        backdrop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSheet();
            }
        });
        addView(backdrop, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        sheetView = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));
    }

    public boolean isSheetShowing() {
        return sheetView != null;
    }

    public void dismissSheet() {
        if (sheetView == null) {
            return;
        }
        removeSheet();
        if (dismissedListener != null) {
            dismissedListener.onDismissed(this);
        }
    }

    public void setOnSheetDismissedListener(OnSheetDismissedListener listener) {
        dismissedListener = listener;
    }

    private void removeSheet() {
        removeView(backdrop);
        removeView(sheetView);
        backdrop = null;
        sheetView = null;
    }
}
