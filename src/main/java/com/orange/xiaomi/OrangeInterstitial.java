/*
 * Loads and shows a Xiaomi mediation full-screen interstitial through the shared ViooBaseAd state.
 * loadAd starts an asynchronous load whose callback stores the ad and sets LOAD_SUCCESS, or clears
 * it and sets LOAD_FAILD. openAd attaches interaction callbacks that forward events to the
 * caller's listener, then shows the stored ad. On close the ad is destroyed, the state becomes
 * CLOSED, onClose(false) is reported and loadAd runs again, so each closed ad is followed by a
 * fresh request.
 */
package com.orange.xiaomi;

import android.util.Log;

import com.orange.core.ViooAdListener;
import com.orange.core.ViooAdState;
import com.orange.core.base.ViooBaseAd;
import com.orange.core.params.ViooParams;
import com.orange.core.tool.ViooTool;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

/**
 * Full-screen interstitial adapter; mFullScreenInterstitialAd is non-null only between a
 * successful load and the close or render-fail callback.
 */
public class OrangeInterstitial extends ViooBaseAd {
    MMFullScreenInterstitialAd mFullScreenInterstitialAd = null;

    public OrangeInterstitial(String mediaId, String posId) {
        this.mediaId = mediaId;
        this.posId = posId;
    }

    @Override
    public void loadAd() {
        // A posId shorter than 5 characters (for example "1234") returns at once. adState is left
        // unchanged and no listener is told.
        if (posId.length() < 5) {
            Log.d(ViooParams.TAG, "错误的激励视频ID");
            return;
        }
        // While an ad is loaded or on screen the call is a no-op. Any other state, including
        // CLOSED, LOAD_FAILD and LOADING, starts a new request.
        if (adState != ViooAdState.LOAD_SUCCESS && adState != ViooAdState.DISPLAYING) {
            adState = ViooAdState.LOADING;
            MMAdConfig adConfig = new MMAdConfig();
            adConfig.supportDeeplink = true;
            adConfig.imageWidth = 1080;
            adConfig.imageHeight = 1920;
            adConfig.viewWidth = 1080;
            adConfig.viewHeight = 1920;
            // Orientation is fixed from ViooTool.isLandscape() at load time. A loaded ad keeps
            // that orientation even if the screen turns before openAd.
            if( ViooTool.isLandscape()){
                adConfig.interstitialOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
            }
            else {
                adConfig.interstitialOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
            }

            adConfig.setInsertActivity(ViooTool.mActivity);
            MMAdFullScreenInterstitial fullScreenInterstitial = new MMAdFullScreenInterstitial(ViooTool.mActivity, posId);
            // onCreate is called on the loader before load is issued.
            fullScreenInterstitial.onCreate();
            fullScreenInterstitial.load(adConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
                @Override
                public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    // A success callback carrying a null ad is handled as a load failure.
                    if (mmFullScreenInterstitialAd != null) {
                        mFullScreenInterstitialAd = mmFullScreenInterstitialAd;
                        adState = ViooAdState.LOAD_SUCCESS;
                        Log.d(ViooParams.TAG, "插屏加载成功");
                    } else {
                        mFullScreenInterstitialAd = null;
                        adState = ViooAdState.LOAD_FAILD;
                    }
                }

                @Override
                public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
                    mFullScreenInterstitialAd = null;
                    adState = ViooAdState.LOAD_FAILD;
                    Log.d(ViooParams.TAG, "插屏加载失败Error = " + mmAdError.errorMessage);
                }
            });
        }
    }

    /**
     * Readiness is taken from the stored ad alone, not from adState.
     */
    @Override
    public boolean isAdReady() {
        return mFullScreenInterstitialAd != null;
    }

    @Override
    public void openAd(ViooAdListener adListener) {
        this.adListener = adListener;
        // openAd dereferences the stored ad with no check, so isAdReady() must be true first. The
        // callbacks read the outer adListener field, so a later openAd call redirects them.
        mFullScreenInterstitialAd.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
            @Override
            public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                // DISPLAYING makes loadAd a no-op until the close or render-fail callback changes
                // the state.
                adState = ViooAdState.DISPLAYING;
                OrangeInterstitial.this.adListener.onEvent("DISPLAYING");
            }

            @Override
            public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                OrangeInterstitial.this.adListener.onEvent("Clicked");
            }

            @Override
            public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
            }

            @Override
            public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                OrangeInterstitial.this.adListener.onEvent("VideoComplete");
            }

            @Override
            public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int errorCode, String errorMessage) {
                // A render failure destroys the ad and clears the field. It sets LOAD_FAILD and
                // reports onError only. No onClose follows and no reload is started here.
                mmFullScreenInterstitialAd.onDestroy();
                mFullScreenInterstitialAd = null;
                adState = ViooAdState.LOAD_FAILD;
                OrangeInterstitial.this.adListener.onError(errorMessage);
            }

            @Override
            public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                // The null check covers the case where the field has already been cleared.
                if (mFullScreenInterstitialAd != null) {
                    mFullScreenInterstitialAd.onDestroy();
                    mFullScreenInterstitialAd = null;
                }
                adState = ViooAdState.CLOSED;
                OrangeInterstitial.this.adListener.onClose(false);
                // CLOSED passes the guard in loadAd, so this immediately requests the next
                // interstitial.
                loadAd();
            }
        });
        // The interaction listener is set before showAd, so the shown and close callbacks reach
        // it.
        mFullScreenInterstitialAd.showAd(ViooTool.mActivity);
    }

    /**
     * Closing is driven only by the SDK's onAdClosed callback; this method does nothing.
     */
    @Override
    public void closeAd() {

    }
}
