/*
 * Builds its screen in code: a vertical layout with a top bar above a WebView. The bar is titled
 * from the EXTRA_TITLE extra, and its back button finishes the activity. The WebView loads the
 * EXTRA_URL extra. With a plain WebViewClient set, links on the page load inside this WebView
 * instead of being handed to another app.
 */
package com.belrafen.web;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.alnoVo.R;
import com.alnoVo.Widget.XxTopbar;
import com.belrafen.base.BaseActivity;

/** A web page: the title bar shows extra webview_title, the page extra webview_url. */
public class WebActivity extends BaseActivity {
    public static final String EXTRA_TITLE = "webview_title";
    public static final String EXTRA_URL = "webview_url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        XxTopbar topbar = new XxTopbar(this);
        topbar.setDefaultStyle();
        topbar.setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        topbar.setLeftButton(R.drawable.icon_user_center_back_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        root.addView(topbar);
        // Height 0 with weight 1 lets the WebView fill whatever height the top bar leaves.
        root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
