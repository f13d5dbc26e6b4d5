package com.alvinor.mtbs.newmatan.components.pickerview;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * 时间选择器: shows a picker for the fields of its {@link Type}, starting at today, and hands the
 * chosen moment to the {@link OnTimeSelectListener} when the user confirms.
 */
public class TimePickerView {

    /**
     * The fields the picker offers.
     */
    public enum Type {
        YEAR_MONTH_DAY
    }

    /**
     * Gets the chosen date (at midnight, local time).
     */
    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final Context context;
    private final Type type;
    private OnTimeSelectListener timeSelectListener;

    public TimePickerView(Context context, Type type) {
        this.context = context;
        this.type = type;
    }

    /**
     * Opens the picker. The listener may be set after this, as long as it is before the user
     * confirms.
     */
    public void show() {
        Calendar today = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                if (timeSelectListener == null) {
                    return;
                }
                Calendar chosen = Calendar.getInstance();
                chosen.clear();
                chosen.set(year, month, dayOfMonth);
                timeSelectListener.onTimeSelect(chosen.getTime());
            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }
}
