package com.belrafen.g;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the support library's Fragment (shrunk to com.belrafen.g.h), over the platform
 * Fragment: a(...) makes the view, ai() runs once it exists, r() when it is destroyed.
 */
public class h extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ai();
    }

    public void ai() {
    }

    @Override
    public void onDestroyView() {
        r();
        super.onDestroyView();
    }

    public void r() {
    }
}
