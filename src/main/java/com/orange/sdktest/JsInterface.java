/*
 * Bridge object that MainActivity registers as "jsWebView", so page scripts can call callFunc with
 * a command name and an argument. "showVideo" opens a reward ad and reports the outcome back into
 * the page by calling the script function whose name is the argument. Two other commands ask the
 * listener to load a bundled page. Unknown command names fall through the switch and do nothing.
 */
package com.orange.sdktest;

import android.content.Context;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.orange.core.ViooAdListener;
import com.orange.core.ViooAdManager;
import com.orange.core.ViooAdType;

public class JsInterface {

    /**
     * The context is used for toasts, and the WebView for posting work and evaluating the result
     * script.
     */
    private Context _context;
    private final WebView _webview;
    private MainActivity _mainActivity;

    public JsInterface(Context context, WebView wv, MainActivity mainActivity) {
        this._context = context;
        this._webview = wv;
        this._mainActivity = mainActivity;
    }

    /**
     * WebView calls methods marked this way on its own background thread, not the main thread.
     * That is why the ad call is posted to the WebView.
     */
    @JavascriptInterface    //js调用java方法必须添加此注解
    public void callFunc(String func, final String arg) {
        Log.d("zack", "callFunc " + func);
        switch(func) {
            case "showVideo":
                // Posted to the WebView's thread: opens a reward video, then calls the page function
                // named by arg with whether the reward was given.
                this._webview.post(new Runnable() {
                                       @Override
                                       public void run() {
                                           ViooAdManager.getInstance().openAd(ViooAdType.REWARD, new ViooAdListener() {
                                               @Override
                                               public void onEvent(String event) {
                                               }

                                               @Override
                                               public void onError(String error) {
                                                   // On error the page callback is not called, so the
                                                   // script gets no answer, only a toast.
                                                   Toast(_context, "暂无视频，请稍后再试");
                                               }

                                               @Override
                                               public void onClose(boolean isReward) {
                                                   // The argument is pasted in as a function name. With
                                                   // arg "onReward" and a granted reward, the page runs
                                                   // "onReward(true)".
                                                   _webview.evaluateJavascript(arg + "(" + isReward + ")", null);
                                               }
                                           });
                                       }
                                   }
                );
                break;
            // If the listener has not been set, these commands are ignored.
            case "openxunlianModel":
                if(this.listener != null) listener.openWeb("file:///android_asset/web1/index.html");
                break;
            case "openChuangguan":
                if(this.listener != null) listener.openWeb("file:///android_asset/web3/index.html");
                break;
        }
    }


    public interface JsInterfaceListener {
        public void openWeb(String url);
    }
    /**
     * Set by MainActivity right after construction, before the first page loads.
     */
    public JsInterfaceListener listener;
    
    /**
     * First tries the toast on the calling thread. If that throws (Toast needs a thread with a
     * Looper), it starts a helper thread that prepares its own Looper, shows the toast and runs
     * the message loop so the toast can be handled there.
     */
    public static void Toast(final Context context, final String text){
        try{
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }catch (Exception ex){
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    Looper.prepare();
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                    Looper.loop();
                }
            }.start();
        }
    }
}
