/*
 * Robolectric tests of ViooParams and of the core under chosen app ids. They check which platform
 * and class paths each package suffix selects, and what setLocalParams reads from the asset. They
 * also check the floors updataParams applies, and how ViooChannel and ViooAdManager behave with no
 * suffix or with empty paths. NamedActivity lets a test change the package name an activity
 * reports after it is built, and that package name is the app id these calls read.
 */
package com.orange.core;

import static org.junit.Assert.*;

import android.app.Activity;

import com.orange.core.ad.ViooLocalAdManager;
import com.orange.core.params.ViooParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** ViooParams, and the core with no channel suffix or with an empty class path. */
@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    /** An activity whose app id the test sets. */
    public static class NamedActivity extends Activity {
        /**
         * Static, so every NamedActivity reports it; null falls back to the real package name.
         */
        static String name;

        @Override
        public String getPackageName() {
            return name != null ? name : super.getPackageName();
        }
    }

    private static NamedActivity named(String appId) throws Exception {
        AppTest.resetSingletons();
        // Cleared while building, so the activity is set up under its real package and renamed
        // only afterwards.
        NamedActivity.name = null;
        NamedActivity activity = Robolectric.buildActivity(NamedActivity.class).setup().get();
        NamedActivity.name = appId;
        return activity;
    }

    @Test
    public void getPlatformPicksByFirstMatchingSuffix() throws Exception {
        // Each row gives a package name, the expected platform and the class path prefix; an empty
        // prefix means both paths are expected to be empty.
        String[][] rules = {
                {"a.omg", "Vioo_mumuyu_platform", "com.orange.csj."},
                {"a.meta", "Vioo_233_platform", "com.orange.game233."},
                {"a.nearme.gamecenter", "Vioo_oppo_platform", "com.orange.oppo."},
                {"a.vivo", "Vioo_vivo_platform", "com.orange.vivo."},
                {"a.mi", "Vioo_xiaomi_platform", "com.orange.xiaomi."},
                {"a.mz", "Vioo_meizu_platform", ""},
                {"a.m4399", "Vioo_4399_platform", ""},
                {"a.huawei", "Vioo_huawei_platform", ""},
        };
        NamedActivity activity = named(null);
        for (String[] rule : rules) {
            NamedActivity.name = rule[0];
            // The package name is the assertion message, so a failure names its row.
            assertEquals(rule[0], rule[1], ViooParams.getPlatform(activity).name());
            // For example, a.vivo gives com.orange.vivo.OrangeChannel and
            // com.orange.vivo.OrangeAdManager.
            assertEquals(rule[2].isEmpty() ? "" : rule[2] + "OrangeChannel", ViooParams.mChannelPath);
            assertEquals(rule[2].isEmpty() ? "" : rule[2] + "OrangeAdManager", ViooParams.mAdPath);
        }
        // A package with none of the suffixes gets the base platform and the local classes.
        NamedActivity.name = "com.orange.sdktest";
        assertEquals(ViooParams.ViooPlatform.Vioo_Base_platform, ViooParams.getPlatform(activity));
        assertEquals("com.orange.core.ad.ViooLocalChannal", ViooParams.mChannelPath);
        assertEquals("com.orange.core.ad.ViooLocalAdManager", ViooParams.mAdPath);
    }

    @Test
    public void setLocalParamsReadsTheAssetIncludingNestedSupplier() throws Exception {
        // Blanked first, so the asserts show that setLocalParams wrote these fields.
        ViooParams.umengId = ViooParams.vivoAppId = "";
        ViooParams.check_ad_Interval = ViooParams.over_background_time_interstitial = 0;
        ViooParams.setLocalParams(named(null));
        assertEquals("sdktest0000000000000umkey", ViooParams.umengId);
        assertEquals(60, ViooParams.check_ad_Interval);
        assertEquals(10, ViooParams.over_background_time_interstitial);
        assertEquals("105000000", ViooParams.vivoAppId);
    }

    @Test
    public void updataParamsFloorsOnlyTheTwoAutoIntervals() {
        // autoCheckAd 10 is raised to 30 and autoInterstitial 20 to 60, while intersInterval 0 and
        // awakeInterval -5 are kept as given.
        ViooParams.updataParams("{\"autoCheckAd\":10,\"intersInterval\":0,\"autoInterstitial\":20,\"awakeInterval\":-5}");
        assertEquals(30, ViooParams.check_ad_Interval);
        assertEquals(0, ViooParams.interstitial_play_interval);
        assertEquals(60, ViooParams.auto_open_intertitial_tnterval);
        assertEquals(-5, ViooParams.over_background_time_interstitial);
    }

    @Test
    public void noSuffixGivesLocalChannelAndNoAds() throws Exception {
        NamedActivity activity = named("com.orange.sdktest");
        ViooChannel.getInstance().init(activity);
        // ViooChannel.init runs first, since it sets the class path this call reflects.
        ViooAdManager.getInstance().init(activity);
        assertTrue(ViooAdManager.getInstance().adManager instanceof ViooLocalAdManager);
        Recorder banner = new Recorder();
        ViooAdManager.getInstance().openAd(ViooAdType.BANNER, banner);
        // The local manager holds no slots, so even the banner reports an error.
        assertNotNull(banner.error);
        ViooChannel.getInstance().exitGame(activity);
        // The local channel's exitGame finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyClassPathGoesOnWithNoChannelAndNoAdManager() throws Exception {
        // a.mz maps to empty class paths, so both reflective builds fail.
        NamedActivity activity = named("a.mz");
        ViooChannel.getInstance().init(activity);
        ViooAdManager.getInstance().init(activity);
        assertNull(ViooAdManager.getInstance().adManager);
        ViooChannel.getInstance().exitGame(activity);
        // With no channel built, exitGame does nothing and the activity keeps running.
        assertFalse(activity.isFinishing());
    }
}
