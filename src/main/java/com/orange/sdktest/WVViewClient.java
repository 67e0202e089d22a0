package com.orange.sdktest;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WVViewClient extends WebViewClient {

    /**
     * Links load in the app's WebView, not in a browser.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // false lets the WebView load the request itself.
        return false;
    }
}
