// Stand-in for PickerView's TimePickerView (com.bigkoo.pickerview, not served by any registry),
// written from this app's calls: a bottom dialog with a date spinner and hour/minute/second
// wheels that hands the chosen Date to the listener on 确定.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

public class TimePickerView {
    private static final int[] TIME_FIELDS = {Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final TimePickerBuilder mBuilder;
    private final Dialog mDialog;
    private final Calendar mCalendar = Calendar.getInstance();
    private DatePicker mDatePicker;
    private final NumberPicker[] mTimePickers = new NumberPicker[TIME_FIELDS.length];

    public TimePickerView(TimePickerBuilder builder) {
        mBuilder = builder;
        if (builder.date != null) {
            mCalendar.setTime(builder.date.getTime());
        }
        LinearLayout root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout titleBar = new LinearLayout(builder.context);
        titleBar.setBackgroundColor(builder.titleBgColor);
        final TextView cancel = titleButton("取消", builder.cancelColor);
        final TextView submit = titleButton("确定", builder.submitColor);
        titleBar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(submit);
        root.addView(titleBar);

        LinearLayout wheels = new LinearLayout(builder.context);
        wheels.setGravity(Gravity.CENTER);
        boolean[] type = builder.type;
        if (type[0] || type[1] || type[2]) {
            // This stub shows the date as one platform DatePicker in the Holo spinner style, with
            // platform NumberPickers for the time columns, unlike PickerView, which draws its own
            // wheel view for each column.
            mDatePicker = new DatePicker(builder.context, null, 0, android.R.style.Widget_Holo_DatePicker);
            mDatePicker.setCalendarViewShown(false);
            if (builder.startDate != null) {
                mDatePicker.setMinDate(builder.startDate.getTimeInMillis());
                mDatePicker.setMaxDate(builder.endDate.getTimeInMillis());
            }
            mDatePicker.updateDate(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));
            wheels.addView(mDatePicker);
        }
        for (int i = 0; i < TIME_FIELDS.length; i++) {
            if (type[3 + i]) {
                NumberPicker picker = new NumberPicker(builder.context);
                picker.setMinValue(0);
                picker.setMaxValue(i == 0 ? 23 : 59);
                picker.setValue(mCalendar.get(TIME_FIELDS[i]));
                mTimePickers[i] = picker;
                wheels.addView(picker);
            }
        }
        root.addView(wheels);

        mDialog = new Dialog(builder.context);
        mDialog.setContentView(root);
        mDialog.getWindow().setGravity(Gravity.BOTTOM);
        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                mBuilder.listener.onTimeSelect(getSelectedCalendar().getTime(), v);
            }
        });
    }

    private TextView titleButton(String text, int color) {
        TextView button = new TextView(mBuilder.context);
        button.setText(text);
        button.setTextColor(color);
        if (mBuilder.titleSize > 0) {
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, mBuilder.titleSize);
        }
        int padding = (int) (16 * mBuilder.context.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding / 2, padding, padding / 2);
        return button;
    }

    /**
     * The wheels' values, kept inside the range given to the builder.
     */
    private Calendar getSelectedCalendar() {
        Calendar selected = (Calendar) mCalendar.clone();
        if (mDatePicker != null) {
            selected.set(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth());
        }
        for (int i = 0; i < TIME_FIELDS.length; i++) {
            if (mTimePickers[i] != null) {
                selected.set(TIME_FIELDS[i], mTimePickers[i].getValue());
            }
        }
        if (mBuilder.startDate != null && selected.before(mBuilder.startDate)) {
            selected.setTime(mBuilder.startDate.getTime());
        }
        if (mBuilder.endDate != null && selected.after(mBuilder.endDate)) {
            selected.setTime(mBuilder.endDate.getTime());
        }
        return selected;
    }

    public void show() {
        mDialog.show();
    }
}
