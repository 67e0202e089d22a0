/*
 * Robolectric tests of the whole app as MainActivity launches it. They cover the start page and
 * JavaScript bridge, the channel and statistics start, ad loading and the banner, rewarded video,
 * the exit dialog, and the interstitial timers. Each test clears the core singletons, then builds
 * a fresh activity. idle advances the main looper's fake clock, which drives the delayed starts,
 * the ad check loop and the background timers. Ads are observed through ViooAdManager's adManager
 * slots and the Close controls they show.
 */
package com.orange.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.orange.core.base.ViooBaseAd;
import com.orange.core.params.ViooParams;
import com.orange.sdktest.JsInterface;
import com.orange.sdktest.MainActivity;
import com.orange.sdktest.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Scanner;

/** The app as MainActivity joins it, app id com.orange.sdktest.mi (the Xiaomi channel). */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private ActivityController<MainActivity> app;

    /** The core's singletons outlive a test; each test starts without them. */
    static void resetSingletons() throws Exception {
        // ViooAdManager and ViooChannel are cleared; ViooTjManager's instance is left as it is.
        for (Class<?> c : new Class<?>[] {ViooAdManager.class, ViooChannel.class}) {
            // Reflection, because instance is private and has no reset.
            java.lang.reflect.Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    @Before
    public void launch() throws Exception {
        resetSingletons();
        // setup takes the activity through create, start, resume and visible.
        app = Robolectric.buildActivity(MainActivity.class).setup();
    }

    static void idle(int seconds) {
        // Runs every task due within the span of fake time; 0 runs only tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Taps the close control of the ad shown last. */
    public static void clickClose(Activity activity) {
        ArrayList<View> found = new ArrayList<>();
        // Matches every view whose text contains Close, hidden ones included.
        activity.getWindow().getDecorView().findViewsWithText(found, "Close", View.FIND_VIEWS_WITH_TEXT);
        // Close controls of earlier ads stay in the tree, so only the shown ones count.
        found.removeIf(v -> !v.isShown());
        // The last shown one in tree order is clicked; get throws if none is shown.
        found.get(found.size() - 1).performClick();
    }

    private WebView webView() {
        return app.get().findViewById(R.id.wv_webview);
    }

    private JsInterface bridge() {
        // The object MainActivity registered under the JavaScript name jsWebView.
        return (JsInterface) shadowOf(webView()).getJavascriptInterface("jsWebView");
    }

    private static ViooBaseAd ad(ViooAdType type) {
        // First slot of that type in list order, or null.
        for (ViooBaseAd ad : ViooAdManager.getInstance().adManager.mAdList) {
            if (ad.type == type) return ad;
        }
        return null;
    }

    private static int shownInterstitials() {
        int n = 0;
        for (ViooBaseAd ad : ViooAdManager.getInstance().adManager.mAdList) {
            // Counts displaying slots of every type except banner and reward.
            if (ad.type != ViooAdType.BANNER && ad.type != ViooAdType.REWARD && ad.adState == ViooAdState.DISPLAYING) n++;
        }
        return n;
    }

    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(ViooParams.TAG)) {
            if (item.msg.contains(text)) return true;
        }
        return false;
    }

    /**
     * Keeps the activity stopped for the given seconds of fake time before bringing it back.
     */
    private void away(int seconds) {
        app.pause().stop();
        idle(seconds);
        app.restart().resume();
    }

    @Test
    public void startShowsWeb2ThenLogsInLoadsAdsAndShowsBanner() throws Exception {
        // Before any idle, the start page is web2, the bridge exists, the home button is hidden
        // and the channel hasn't logged its start yet.
        assertEquals("file:///android_asset/web2/index.html", shadowOf(webView()).getLastLoadedUrl());
        assertNotNull(bridge());
        assertEquals(View.INVISIBLE, app.get().findViewById(R.id.homeBtn).getVisibility());
        assertFalse(logged("channel init"));

        // Three seconds are enough for the channel, statistics and ad starts to log.
        idle(3);
        assertTrue(logged("channel init true"));
        try (InputStream in = app.get().getAssets().open("supplierconfig.json")) {
            // The \A delimiter makes Scanner return the whole stream as one token.
            String umengId = new JSONObject(new Scanner(in).useDelimiter("\\A").next()).getString("umengId");
            assertTrue(logged("statistics started with " + umengId));
        }
        ArrayList<ViooAdType> types = new ArrayList<>();
        for (ViooBaseAd ad : ViooAdManager.getInstance().adManager.mAdList) {
            types.add(ad.type);
            assertTrue(ad.isAdReady());
        }
        // Five slots that together contain all five types means exactly one slot per type, each
        // already ready.
        assertEquals(5, types.size());
        assertTrue(types.containsAll(java.util.EnumSet.allOf(ViooAdType.class)));
        assertEquals(ViooAdState.DISPLAYING, ad(ViooAdType.BANNER).adState);
        // The Xiaomi banner shows in its bottom container.
        assertTrue(app.get().findViewById(com.orange.xiaomi.R.id.banner_containerBottom).isShown());
    }

    @Test
    public void pageBridgeOpensModesAndHomeButtonReturns() {
        // Each bridge call loads its page: openxunlianModel gives web1 and openChuangguan gives
        // web3, and the home button becomes visible.
        bridge().callFunc("openxunlianModel", "");
        assertEquals("file:///android_asset/web1/index.html", shadowOf(webView()).getLastLoadedUrl());
        bridge().callFunc("openChuangguan", "");
        assertEquals("file:///android_asset/web3/index.html", shadowOf(webView()).getLastLoadedUrl());
        View home = app.get().findViewById(R.id.homeBtn);
        assertEquals(View.VISIBLE, home.getVisibility());

        // Home goes back to web2 and hides itself again.
        home.performClick();
        assertEquals("file:///android_asset/web2/index.html", shadowOf(webView()).getLastLoadedUrl());
        assertEquals(View.INVISIBLE, home.getVisibility());
    }

    @Test
    public void showVideoCallsPageFunctionWithReward() {
        // Lets the ads load so that a reward slot is ready.
        idle(3);
        // The second argument names the page function that receives the result.
        bridge().callFunc("showVideo", "onVideoResult");
        idle(0);
        assertEquals(ViooAdState.DISPLAYING, ad(ViooAdType.REWARD).adState);
        clickClose(app.get());
        // Closing the reward calls the named function with true.
        assertEquals("onVideoResult(true)", shadowOf(webView()).getLastEvaluatedJavascript());
    }

    @Test
    public void showVideoWithNoVideoReadyToasts() {
        // Called before any idle, so no ad has loaded yet.
        bridge().callFunc("showVideo", "onVideoResult");
        idle(0);
        assertEquals("暂无视频，请稍后再试", ShadowToast.getTextOfLatestToast());
        // No page function is called when no video opens.
        assertNull(shadowOf(webView()).getLastEvaluatedJavascript());
    }

    @Test
    public void backKeyAsksOnceAndOnlyExitEndsTheProcess() {
        idle(3);
        // A full back press shows the dialog exactly once.
        app.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        app.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // The negative button leaves the process alive.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        // A lone key-up is enough to show the dialog again; the positive button then kills the
        // process.
        app.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void longStayInBackgroundOpensInterstitialOnReturn() {
        idle(3);
        // Half the threshold, for example 5 s when it is 10, opens nothing.
        away(ViooParams.over_background_time_interstitial / 2);
        assertEquals(0, shownInterstitials());
        // The threshold plus 5 s opens one interstitial.
        away(ViooParams.over_background_time_interstitial + 5);
        assertEquals(1, shownInterstitials());
        clickClose(app.get());
        // within interstitial_play_interval of the last one
        away(ViooParams.over_background_time_interstitial + 5);
        assertEquals(0, shownInterstitials());
    }

    @Test
    public void checksOpenLaunchInterstitialThenWaitForAutoInterval() {
        // Three seconds in, no check has run yet, so nothing is shown.
        idle(3);
        assertEquals(0, shownInterstitials());
        // The first check falls within this span and opens the launch interstitial.
        idle(ViooParams.check_ad_Interval);
        assertEquals(1, shownInterstitials());
        clickClose(app.get());

        Recorder none = new Recorder();
        // The slot that was just closed hasn't reloaded yet, so openAd reports through onError.
        ViooAdManager.getInstance().openAd(ViooAdType.NATIVE_INTERS, none);
        assertNotNull(none.error);

        // The next check reloads slots but opens nothing: the launch rule is spent and the auto
        // interval hasn't passed.
        idle(ViooParams.check_ad_Interval);
        assertEquals(0, shownInterstitials());
        // For example, with check 60 and auto 120, the check 180 s after ad init sees since =
        // 120000 ms and opens one.
        idle(ViooParams.auto_open_intertitial_tnterval - ViooParams.check_ad_Interval);
        assertEquals(1, shownInterstitials());
    }
}
