package com.alnoVo.View;

import android.os.Bundle;
import android.widget.EditText;

import com.alnoVo.R;
import com.belrafen.base.BaseActivity;

/** Where a logged-in user enters a script's activation code. */
public class ScriptActiveCodeActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.active_code_title);
        EditText code = new EditText(this);
        code.setHint(R.string.active_code_hint);
        setContentView(code);
    }
}
