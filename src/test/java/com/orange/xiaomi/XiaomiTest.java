/*
 * Robolectric tests of the Xiaomi adapters on a bare activity. They cover building slots from ad
 * info JSON, the fallback when there is none, a failing init, and banner placement and dismissal.
 * They also cover showing, closing and reloading the three full-screen kinds, rejecting short
 * position ids, and the channel's start, permission request and more action. setUp stores the
 * activity in ViooTool.mActivity, as ViooChannel.init would.
 */
package com.orange.xiaomi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.orange.core.AppTest;
import com.orange.core.Recorder;
import com.orange.core.ViooAdState;
import com.orange.core.ViooAdType;
import com.orange.core.ViooBannerPosition;
import com.orange.core.base.ViooBaseAd;
import com.orange.core.tool.ViooTool;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The Xiaomi ad manager, its four ad adapters and its channel. */
@RunWith(RobolectricTestRunner.class)
public class XiaomiTest {

    /**
     * Template filled with an app id and an audit flag; of its six sources, one reward is marked
     * unused.
     */
    private static final String AD_INFO = "{\"appId\":\"%s\",\"isAudit\":%s,\"adSource\":["
            + "{\"adType\":\"banner\",\"isUsed\":true,\"value\":\"b00001\"},"
            + "{\"adType\":\"nativeInters\",\"isUsed\":true,\"value\":\"n00001\"},"
            + "{\"adType\":\"imageInters\",\"isUsed\":true,\"value\":\"i00001\"},"
            + "{\"adType\":\"videoInters\",\"isUsed\":true,\"value\":\"v00001\"},"
            + "{\"adType\":\"reward\",\"isUsed\":false,\"value\":\"r00001\"},"
            + "{\"adType\":\"reward\",\"isUsed\":true,\"value\":\"r00002\"}]}";

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViooTool.mActivity = activity;
    }

    private static void idle() {
        // Runs the tasks already due without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<ViooAdType> types(OrangeAdManager manager) {
        List<ViooAdType> types = new ArrayList<>();
        for (ViooBaseAd ad : manager.mAdList) types.add(ad.type);
        return types;
    }

    @Test
    public void adListFromJsonSkipsUnusedAndKeepsOnlyRewardsInAudit() {
        OrangeAdManager manager = new OrangeAdManager();
        // Outside audit, the unused source is skipped, leaving five slots in source order.
        manager.setAdInfos(activity, String.format(AD_INFO, "2882", false));
        assertEquals("2882", manager.appId);
        assertEquals(Arrays.asList(ViooAdType.BANNER, ViooAdType.NATIVE_INTERS, ViooAdType.IMAGE_INTERS,
                ViooAdType.VIDEO_INTERS, ViooAdType.REWARD), types(manager));
        // The reward kept is the used one, r00002.
        assertEquals("r00002", manager.mAdList.get(4).posId);

        // Calling again replaces the list, and in audit only the reward slot remains.
        manager.setAdInfos(activity, String.format(AD_INFO, "2882", true));
        assertEquals(Arrays.asList(ViooAdType.REWARD), types(manager));
    }

    @Test
    public void noAdInfoFallsBackToManifestRewards() {
        OrangeAdManager manager = new OrangeAdManager();
        // With null ad info, the app id and two reward ids come from a fallback, per the test name
        // the manifest.
        manager.setAdInfos(activity, null);
        assertEquals("2882303761500000001", manager.appId);
        assertEquals(Arrays.asList(ViooAdType.REWARD, ViooAdType.REWARD), types(manager));
        assertEquals("5a1f0c3e9b7d2a4c6e8f1b3d5a7c9e0f", manager.mAdList.get(0).posId);
        assertEquals("6b2e1d4f0a8c3b5d7f9e2c4a6b8d0f1e", manager.mAdList.get(1).posId);
    }

    @Test
    public void emptyAppIdFailsInitAndLoadsNothing() {
        Boolean[] result = new Boolean[1];
        // Valid ad info except for an empty app id.
        new OrangeAdManager().init(activity, String.format(AD_INFO, "", false), ok -> result[0] = ok);
        idle();
        // Init reports false once the looper has run, and no ad container is added.
        assertEquals(Boolean.FALSE, result[0]);
        assertNull(activity.findViewById(R.id.ad_container));
    }

    @Test
    public void bannerShowsAtItsCornerAndDismissalHidesTheLayer() {
        OrangeBannerAd banner = new OrangeBannerAd(null, "b00001");
        // This position lands in the top-right container.
        banner.openBanner(ViooBannerPosition.Vioo_lacdscape_right_top, new Recorder());
        idle();
        ViewGroup box = activity.findViewById(R.id.banner_containerTopRight);
        assertEquals(1, box.getChildCount());
        assertTrue(box.isShown());

        // Closing hides the container's parent layer and marks the slot CLOSED.
        AppTest.clickClose(activity);
        assertEquals(View.INVISIBLE, ((View) box.getParent()).getVisibility());
        assertEquals(ViooAdState.CLOSED, banner.adState);
    }

    /** Loads, opens and closes the ad; it is reloaded after the close. */
    private Recorder showAndClose(ViooBaseAd ad) {
        // Loads and runs the looper, opens, closes, then runs it again: the slot isn't ready right
        // after the close and is ready once the posted reload has run.
        ad.loadAd();
        idle();
        Recorder recorder = new Recorder();
        ad.openAd(recorder);
        assertEquals(ViooAdState.DISPLAYING, ad.adState);
        AppTest.clickClose(activity);
        assertFalse(ad.isAdReady());
        idle();
        assertTrue(ad.isAdReady());
        return recorder;
    }

    @Test
    public void interstitialClosesGoesAwayAndReloads() {
        // An interstitial close reports no reward.
        assertEquals(Boolean.FALSE, showAndClose(new OrangeInterstitial("m", "i00001")).closed);
        ArrayList<View> found = new ArrayList<>();
        // No view with text AD is left in the window after the close.
        activity.getWindow().getDecorView().findViewsWithText(found, "AD", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(found.isEmpty());

        OrangeInterstitial broken = new OrangeInterstitial("m", "i00001");
        broken.loadAd();
        idle();
        // Opening while the activity is finishing reports onError and leaves the slot not ready,
        // but a later loadAd still succeeds.
        activity.finish();
        Recorder recorder = new Recorder();
        broken.openAd(recorder);
        assertNotNull(recorder.error);
        assertFalse(broken.isAdReady());
        broken.loadAd();
        idle();
        assertTrue(broken.isAdReady());
    }

    @Test
    public void nativeAdClosesHidesItsLayerAndReloads() {
        assertEquals(Boolean.FALSE, showAndClose(new OrangeNativeAd("m", "n00001")).closed);
        // The native ad's container is hidden after the close.
        assertFalse(activity.findViewById(R.id.ad_container).isShown());
    }

    @Test
    public void rewardIsReportedAtClose() {
        // The reward is reported as true at close.
        assertEquals(Boolean.TRUE, showAndClose(new OrangeReward("m", "r00001")).closed);
    }

    @Test
    public void posIdShorterThanFiveNeverLoads() {
        // Four-character ids, below the five the test name gives as the minimum.
        ViooBaseAd[] ads = {new OrangeInterstitial("m", "1234"), new OrangeNativeAd("m", "1234"), new OrangeReward("m", "1234")};
        for (ViooBaseAd ad : ads) ad.loadAd();
        new OrangeBannerAd(null, "1234").openAd(new Recorder());
        idle();
        for (ViooBaseAd ad : ads) {
            assertFalse(ad.isAdReady());
            // adState stays null, so no load ever started.
            assertNull(ad.adState);
        }
        // The banner never adds its bottom container.
        assertNull(activity.findViewById(R.id.banner_containerBottom));
    }

    @Test
    public void channelLogsInAsksPermissionsAndToastsMore() {
        Boolean[] result = new Boolean[1];
        OrangeChannel channel = new OrangeChannel();
        // initChannel reports success before returning, so the result is checked right away.
        channel.initChannel(activity, ok -> result[0] = ok);
        assertEquals(Boolean.TRUE, result[0]);
        channel.requestPermissions(activity);
        // The permission request carries request code 3201.
        assertEquals(3201, shadowOf(activity).getLastRequestedPermission().requestCode);
        channel.moreAction();
        // moreAction only shows a fixed toast.
        assertEquals("努力开发中，敬请期待!", ShadowToast.getTextOfLatestToast());
    }
}
