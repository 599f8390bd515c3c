package com.belrafen.coolplay;

import android.os.Bundle;
import android.widget.TextView;

import com.alnoVo.R;
import com.belrafen.base.BaseActivity;

/** Stand-in for the Coolplay app's install page (route install_coolplay_pro; Coolplay is an outside app). */
public class CoolplayInstallActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.my_item_title_common_coolplay);
        TextView hint = new TextView(this);
        hint.setText(R.string.coolplay_hint);
        setContentView(hint);
    }
}
