// Stands in for the com.bigkoo.snappingstepper library: told each time the stepper's value changes.
package com.bigkoo.snappingstepper.listener;

import android.view.View;

public interface SnappingStepperValueChangeListener {
    void onValueChange(View view, int value);
}
