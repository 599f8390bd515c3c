package com.belrafen.ui;

import android.os.Bundle;

import com.belrafen.g.i;

/** Base of the app's activities: a fragment host. */
public class BaseActivity extends i {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
