/*
 * Ignores posId and never fails a load, unlike the real SDK.
 */
package com.xiaomi.ad.mediation.bannermimo;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandInAdView;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Xiaomi ad SDK, which no registry here serves: loads banner ads.
 */
public class MMAdBanner {

    public interface BannerAdListener {
        void onBannerAdLoaded(List<MMBannerAd> ads);

        void onBannerAdLoadError(MMAdError error);
    }

    public MMAdBanner(Activity activity, String posId) {
    }

    public void onCreate() {
    }

    public void load(final MMAdConfig config, final BannerAdListener listener) {
        StandInAdView.answer(() -> listener.onBannerAdLoaded(Collections.singletonList(new MMBannerAd(config))));
    }
}
