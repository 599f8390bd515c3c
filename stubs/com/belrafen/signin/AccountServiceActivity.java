package com.belrafen.signin;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.alnoVo.R;

/**
 * Stand-in for the sign-in service's own pages (route phone_register_and_forget_password):
 * intent_type 1 is its register page, 2 its reset-password page. The service is not rebuilt; the
 * page only shows which one was asked for.
 */
public class AccountServiceActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(getIntent().getIntExtra("intent_type", 1) == 2 ? R.string.account_service_forget_password : R.string.account_service_register);
        setContentView(title);
        setTitle(title.getText());
    }
}
