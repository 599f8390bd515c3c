package com.belrafen.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zhushou.cc.R;

/** The rows of the booked gifts: as the received ones, without a code yet. */
public class BookedGiftAdapter extends GotGiftAdapter {
    public BookedGiftAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        view = super.getView(position, view, parent);
        view.findViewById(R.id.tv_code).setVisibility(View.GONE);
        view.findViewById(R.id.iv_copy).setVisibility(View.GONE);
        return view;
    }
}
