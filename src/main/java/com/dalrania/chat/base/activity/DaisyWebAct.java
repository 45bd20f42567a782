package com.dalrania.chat.base.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dalrania.chat.base.base.bact.DaisyBaseActivity;
import com.dalrania.chat.base.view.DaisyTitleBar;

import app.video.core.base.R;

/**
 * A web page (route /BaseDsy/WebDsy): the title bar shows "ds_Title" and the page loads "ds_Url".
 * Links open in the same page.
 */
@Route(path = "/BaseDsy/WebDsy")
public class DaisyWebAct extends DaisyBaseActivity {

    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daisy_act_web);
        DaisyTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.getTitle_bar_center_text().setText(getIntent().getStringExtra("ds_Title"));
        titleBar.setListener((view, action, extra) -> {
            // 2: left icon (back)
            if (action == 2) {
                onBackPressed();
            }
        });
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("ds_Url"));
    }
}
