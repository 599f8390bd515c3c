package com.belrafen.signin;

import android.os.Bundle;

import com.alnoVo.R;
import com.belrafen.config.ApiUrls;
import com.belrafen.web.WebActivity;

/**
 * Stand-in for the sign-in service's own screens (route phone_register_and_forget_password): the
 * service is not rebuilt; intent_type 1 shows its register page, 2 its reset-password page, as the
 * backend stand-in serves them.
 */
public class AccountServiceActivity extends WebActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        boolean forget = getIntent().getIntExtra("intent_type", 1) == 2;
        getIntent().putExtra(EXTRA_URL, forget ? ApiUrls.FORGET_PASSWORD_URL : ApiUrls.REGISTER_URL)
                .putExtra(EXTRA_TITLE, getString(forget ? R.string.login_forget_password : R.string.register));
        super.onCreate(savedInstanceState);
    }
}
