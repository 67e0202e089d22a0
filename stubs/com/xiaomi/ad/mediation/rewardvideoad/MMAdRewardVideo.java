/*
 * Ignores posId and config, and never fails a load, unlike the real SDK.
 */
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandInAdView;

/**
 * Stand-in for the Xiaomi ad SDK, which no registry here serves: loads reward videos.
 */
public class MMAdRewardVideo {

    public interface RewardVideoAdListener {
        void onRewardVideoAdLoaded(MMRewardVideoAd ad);

        void onRewardVideoAdLoadError(MMAdError error);
    }

    public MMAdRewardVideo(Activity activity, String posId) {
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, final RewardVideoAdListener listener) {
        StandInAdView.answer(() -> listener.onRewardVideoAdLoaded(new MMRewardVideoAd()));
    }
}
