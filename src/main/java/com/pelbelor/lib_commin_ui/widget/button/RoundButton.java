/*
 * Text view used as a button whose background is a RoundDrawable built from the view's XML
 * attributes in each constructor.
 */
package com.pelbelor.lib_commin_ui.widget.button;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class RoundButton extends AppCompatTextView {
    public RoundButton(Context context) {
        super(context);
        init(context, null);
    }

    public RoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RoundButton(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * attrs is null when the view is built from code, so fromAttributeSet then gets no XML values;
     * the drawable replaces any background the super constructor applied.
     */
    private void init(Context context, @Nullable AttributeSet attrs){
        RoundDrawable drawable = RoundDrawable.fromAttributeSet(context, attrs);
        setBackgroundDrawable(drawable);
    }
}
