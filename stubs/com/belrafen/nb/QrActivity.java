package com.belrafen.nb;

import android.os.Bundle;
import android.widget.TextView;

import com.alnoVo.R;
import com.belrafen.base.BaseActivity;

/** Stand-in for the QR scanner, which needs the device's camera: a plain screen that says what it does. */
public class QrActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.top_bar_qr);
        TextView hint = new TextView(this);
        hint.setText(R.string.qr_hint);
        setContentView(hint);
    }
}
