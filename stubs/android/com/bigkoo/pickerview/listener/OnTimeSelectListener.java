// Stand-in for PickerView's OnTimeSelectListener (com.bigkoo.pickerview, not served by any
// registry), written from this app's calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    /**
     * The chosen time, and the button that confirmed it.
     */
    void onTimeSelect(Date date, View v);
}
