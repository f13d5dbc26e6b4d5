// Stands in for the com.bigkoo.snappingstepper library: a number between a minimum (1) and a
// maximum with a minus button, the value and a plus button; a tap changes it by one step.
package com.bigkoo.snappingstepper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.snappingstepper.listener.SnappingStepperValueChangeListener;

public class SnappingStepper extends LinearLayout {

    private final TextView minus;
    private final TextView content;
    private final TextView plus;
    private final int minValue = 1;
    private int maxValue = Integer.MAX_VALUE;
    private int value = 1;
    private SnappingStepperValueChangeListener listener;

    public SnappingStepper(Context context) {
        this(context, null);
    }

    public SnappingStepper(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        minus = button("-");
        content = new TextView(context);
        content.setGravity(Gravity.CENTER);
        content.setMinWidth((int) (40 * getResources().getDisplayMetrics().density));
        plus = button("+");
        addView(minus);
        addView(content);
        addView(plus);
        minus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                change(value - 1);
            }
        });
        plus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                change(value + 1);
            }
        });
        show();
    }

    private TextView button(String text) {
        TextView b = new TextView(getContext());
        b.setText(text);
        b.setGravity(Gravity.CENTER);
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        b.setMinWidth(size);
        b.setMinHeight(size);
        return b;
    }

    public int getValue() {
        return value;
    }

    /** Sets the value (kept within the bounds) without telling the listener. */
    public void setValue(int value) {
        this.value = bound(value);
        show();
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        this.value = bound(value);
        show();
    }

    public void setOnValueChangeListener(SnappingStepperValueChangeListener listener) {
        this.listener = listener;
    }

    private void change(int newValue) {
        newValue = bound(newValue);
        if (newValue == value) {
            return;
        }
        value = newValue;
        show();
        if (listener != null) {
            listener.onValueChange(this, value);
        }
    }

    private int bound(int v) {
        return Math.max(minValue, Math.min(maxValue, v));
    }

    private void show() {
        content.setText(String.valueOf(value));
        minus.setEnabled(value > minValue);
        plus.setEnabled(value < maxValue);
    }
}
