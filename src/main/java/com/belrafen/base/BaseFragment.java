package com.belrafen.base;

import android.support.v4.app.Fragment;

/** Base of the app's fragments; onPageShow() is called by the pager when its page shows. */
public class BaseFragment extends Fragment {
    protected boolean mIsResumed;

    public void onPageShow() {
    }

    @Override
    public void onResume() {
        super.onResume();
        mIsResumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        mIsResumed = false;
    }
}
