package com.belrafen.scriptsetting;

import android.os.Bundle;

import com.belrafen.config.ApiUrls;
import com.belrafen.web.WebActivity;

/** The how-to-root page (route script_root_device_method_list): the root methods of common devices. */
public class RootMethodListActivity extends WebActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra(EXTRA_TITLE, "Root方法大全").putExtra(EXTRA_URL, ApiUrls.ROOT_METHOD_LIST_URL);
        super.onCreate(savedInstanceState);
    }
}
