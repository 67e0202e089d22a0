/*
 * A WebView chrome client that holds a context and the main activity and overrides nothing itself.
 */
package com.orange.sdktest;

import android.content.Context;
import android.webkit.WebChromeClient;

public class WVChromeClient extends WebChromeClient {

    private Context _context;
    private MainActivity _mainActivity;

    public WVChromeClient(Context context, MainActivity mainActivity) {
        this._context = context;
        this._mainActivity = mainActivity;
    }
}
