/*
 * Ignores posId and never fails a load, unlike the real SDK.
 */
package com.xiaomi.ad.mediation.template;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandInAdView;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Xiaomi ad SDK, which no registry here serves: loads template (native) ads.
 */
public class MMAdTemplate {

    public interface TemplateAdListener {
        void onTemplateAdLoaded(List<MMTemplateAd> list);

        void onTemplateAdLoadError(MMAdError error);
    }

    public MMAdTemplate(Activity activity, String posId) {
    }

    public void onCreate() {
    }

    public void load(final MMAdConfig config, final TemplateAdListener listener) {
        StandInAdView.answer(() -> listener.onTemplateAdLoaded(Collections.singletonList(new MMTemplateAd(config.templateContainer))));
    }
}
