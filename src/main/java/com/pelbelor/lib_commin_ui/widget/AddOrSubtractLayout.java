/*
 * Compound widget that inflates a counter row into itself and keeps references to its subtract
 * button, number text and add button, along with an optional click listener and count bounds.
 */
package com.pelbelor.lib_commin_ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.pelbelor.lib_commin_ui.R;
import com.pelbelor.lib_commin_ui.widget.button.SuperButton;

public class AddOrSubtractLayout extends LinearLayoutCompat {
    private SuperButton tvSubtract;
    private TextView tvNumb;
    private SuperButton tvAdd;
    /**
     * Current count, with its lower and upper bounds in the next two fields; it starts at the
     * minimum of 0.
     */
    private int editNum = 0;
    private int minNum = 0;
    private int maxNum = 9999999;
    private OnAddDelClickListener listener;

    public AddOrSubtractLayout(Context context) {
        this(context, null);
    }

    public AddOrSubtractLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddOrSubtractLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The one- and two-argument constructors come here too, so each inflates the child layout
        // and looks up the three views.
        initView(context, attrs, defStyleAttr);
    }


    public interface OnAddDelClickListener {
        void onAddClick(int btn);
    }

    /**
     * A null argument is ignored and the earlier listener stays in place, so passing null cannot
     * clear it.
     */
    public void setOnAddDelClickListener(OnAddDelClickListener onAddDelClickListener) {
        if (null != onAddDelClickListener) {
            listener = onAddDelClickListener;
        }
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Passing this as the root attaches the inflated children directly to this layout, so the
        // lookups below search its own descendants.
        LayoutInflater.from(context).inflate(R.layout.layout_add_subtract, this);
        tvSubtract = findViewById(R.id.tv_subtract);
        tvAdd = findViewById(R.id.tv_add);
        tvNumb = findViewById(R.id.tv_numb);
    }


}
