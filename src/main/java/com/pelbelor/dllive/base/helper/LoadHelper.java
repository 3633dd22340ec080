/*
 * Sets an inflated loading layout as a BaseQuickAdapter's empty view. Half a second later on the
 * UI thread, it checks connectivity once. If there is no connection, it shows the no-connection
 * text and hides the progress bar. If there is a connection, the spinner stays visible, and
 * nothing updates the view again if connectivity changes later.
 */
package com.pelbelor.dllive.base.helper;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelbelor.dllive.R;

public class LoadHelper {


    public static void dealWithLoadAndNoDate(Context context,
                                             BaseQuickAdapter mAdapter) {
        View emptyLayout =
                View.inflate(context, R.layout.loading_view_layout, null);
        ImageView loadingImage = emptyLayout.findViewById(R.id.loading_image);
        final TextView tvNoConnect = emptyLayout.findViewById(R.id.tv_net_no_connect);
        final ProgressBar prBar = emptyLayout.findViewById(R.id.loading_progress_bar);
        mAdapter.setEmptyView(emptyLayout);
        // The 500 ms delay runs a single check. The listed views are captured as final, so the
        // runnable changes the same layout that was set as the empty view.
        ThreadUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                if (!NetworkUtils.isConnected()) {
                    tvNoConnect.setVisibility(View.VISIBLE);
                    prBar.setVisibility(View.INVISIBLE);
                }
            }
        }, 500);
    }



}
