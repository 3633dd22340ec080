/*
 * An activity that only inflates the activity_test layout in onCreate, with no further setup or
 * behaviour.
 */
package com.pelbelor.lib_webview.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pelbelor.lib_webview.R;

public class TestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
    }
}
