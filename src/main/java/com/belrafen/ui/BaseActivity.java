package com.belrafen.ui;

import android.support.v4.app.FragmentActivity;

/** Base of the app's activities: a fragment host. */
public class BaseActivity extends FragmentActivity {
}
