/*
 * Hosts a full-screen WebView that runs bundled HTML pages, and forwards the activity lifecycle to
 * the channel SDK. In onCreate the system bars are hidden and the WebView is set up with its
 * bridge and home page. Then the launch screen opens, and ViooChannel, ViooTjManager and
 * ViooAdManager are initialized only once it reports launchOver. The bridge listener loads other
 * bundled pages and shows the home button, and the home button reloads the web2 page and hides
 * itself.
 */
package com.orange.sdktest;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.orange.core.ViooAdManager;
import com.orange.core.ViooChannel;
import com.orange.core.ViooLaunchScreen;
import com.orange.core.ViooTjManager;

public class MainActivity extends AppCompatActivity{
    /**
     * Static, so the reference outlives this instance. It is set in initWebView.
     */
    private static WebView webView;
    /**
     * Visible only while a page opened through the bridge listener is showing.
     */
    private ImageView homeBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any WebView is created, so before setContentView inflates the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebView.enableSlowWholeDocumentDraw();
        }
        setContentView(R.layout.activity_main);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Lets content extend into a display cutout on the short edges, on API 28 and up.
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        hideBottomUI();
        initWebView();
        // The SDK singletons are initialized in this order, only after the launch screen ends.
        ViooLaunchScreen.openLaunchScreen(this, new ViooLaunchScreen.ViooLaunchListener() {
            @Override
            public void launchOver() {
                ViooChannel.getInstance().init(MainActivity.this);
                ViooTjManager.getInstance().init(MainActivity.this);
                ViooAdManager.getInstance().init(MainActivity.this);
            }
        });
        // onClick already runs on the UI thread, so the posted runnable runs right away. It
        // returns to the web2 home page.
        homeBtn = findViewById(R.id.homeBtn);
        homeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        homeBtn.setVisibility(View.INVISIBLE);
                        webView.loadUrl("file:///android_asset/web2/index.html");
                    }
                });
            }
        });
    }

    protected void hideBottomUI() {
        // Immersive sticky is added on API 19 and up, otherwise low profile is used instead.
        int options = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            options |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            options |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }
        getWindow().getDecorView().setSystemUiVisibility(options);
        // When the system shows the bars again, for example after a swipe, this listener reapplies
        // the flags. Each call registers a new listener, which replaces the previous one.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> hideBottomUI());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is handed to the channel's exit flow once, on key up; returning false stops normal
        // dispatch so the activity is not finished here.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP)
                ViooChannel.getInstance().exitGame(this);
            return false;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * This and the other lifecycle callbacks call super first, then pass the activity to the
     * same-named ViooChannel method.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ViooChannel.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ViooChannel.getInstance().onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ViooChannel.getInstance().onDestroy(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ViooChannel.getInstance().onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ViooChannel.getInstance().onStop(this);
    }

    private void initWebView() {
        webView = findViewById(R.id.wv_webview);
        WebSettings webSettings = webView.getSettings();

        webSettings.setUseWideViewPort(true); //设定支持viewport
        webSettings.setJavaScriptEnabled(true); // 设置支持javascript脚本
        webSettings.setDomStorageEnabled(true);
        // File access, together with the file-URL access settings below, lets bundled pages load
        // each other's files and scripts.
        webSettings.setAllowFileAccess(true); // 设置可以访问文件
        // Serves cached content even when stale, and goes to the network only when nothing is
        // cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setAllowContentAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Lets page audio and video start without a tap.
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        // Built-in zoom stays on, but the on-screen zoom buttons are hidden, which leaves pinch
        // zoom.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB)
            webSettings.setDisplayZoomControls(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            WebView.setWebContentsDebuggingEnabled(true);

        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setAllowUniversalAccessFromFileURLs(true);
        JsInterface ji = new JsInterface(this, webView, this);
        // The listener must be attached before the page runs. Otherwise the open commands find it
        // null and are ignored.
        ji.listener = mListener;
        webView.addJavascriptInterface(ji, "jsWebView");
        // The bridge is added before the first page loads, so that page can call it.
        webView.loadUrl("file:///android_asset/web2/index.html");

        webView.setDrawingCacheEnabled(true);

        webView.setWebViewClient(new WVViewClient());
        webView.setWebChromeClient(new WVChromeClient(this, this));
    }

    /**
     * Field initializers run before onCreate, so this is non-null when initWebView copies it.
     * openWeb is reached from the bridge's background thread, so the view changes are posted to
     * the UI thread.
     */
    JsInterface.JsInterfaceListener mListener = new JsInterface.JsInterfaceListener() {
        @Override
        public void openWeb(final String url) {
            MainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    homeBtn.setVisibility(View.VISIBLE);
                    webView.loadUrl(url);
                }
            });

        }
    };
}
