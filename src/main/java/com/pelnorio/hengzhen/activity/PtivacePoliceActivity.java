/*
 * Shows the user agreement and privacy policy page. It sets the title, loads a privacy page under
 * the server's base URL into a WebView, and closes on a tap of the back image.
 */
package com.pelnorio.hengzhen.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.utils.http.netapi.URLConstant;

/**
 * 用户协议+隐私政策
 */
public class PtivacePoliceActivity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_ptivace_police);
        ((TextView) findViewById(R.id.tvTitle)).setText("用户协议及隐私政策");
        // The activity itself is the click listener, so back taps arrive in onClick below.
        findViewById(R.id.imgBack).setOnClickListener(this);
        WebView webView = (WebView) findViewById(R.id.webView);
        // A plain WebViewClient keeps link taps loading inside this WebView instead of handing
        // them to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(URLConstant.BASE_URL + "/privacy.html");
    }

    @Override
    public void onClick(View v) {
        // Only the back image is handled; clicks from any other view do nothing.
        switch (v.getId()) {
            case R.id.imgBack:
                finish();
                break;
        }
    }
}
