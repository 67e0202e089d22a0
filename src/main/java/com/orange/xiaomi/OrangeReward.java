/*
 * Loads and shows a Xiaomi mediation reward video through the shared ViooBaseAd state. loadAd
 * requests a video asynchronously; the callback stores it with LOAD_SUCCESS, or clears it with
 * LOAD_FAILD. openAd resets isGiveReward, attaches callbacks and shows the video. onAdReward
 * records whether the reward is valid. onAdClosed passes that flag to onClose, drops the ad and
 * starts the next load.
 */
package com.orange.xiaomi;

import android.util.Log;

import com.orange.core.ViooAdListener;
import com.orange.core.ViooAdState;
import com.orange.core.ViooAdType;
import com.orange.core.base.ViooBaseAd;
import com.orange.core.params.ViooParams;
import com.orange.core.tool.ViooTool;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

public class OrangeReward extends ViooBaseAd {
    private MMRewardVideoAd mRewardVideoAd;

    public OrangeReward(String mediaId, String posId) {
        this.mediaId = mediaId;
        this.posId = posId;
        this.type = ViooAdType.REWARD;
    }

    @Override
    public void loadAd() {
        // A posId under 5 characters returns without touching adState or notifying anyone.
        if (posId.length() < 5) {
            Log.d(ViooParams.TAG, "错误的激励视频ID");
            return;
        }
        // The call is skipped while an ad is loaded or on screen. CLOSED, LOAD_FAILD and LOADING
        // all start a new request.
        if (adState != ViooAdState.LOAD_SUCCESS && adState != ViooAdState.DISPLAYING) {
            adState = ViooAdState.LOADING;
            MMAdConfig adConfig = new MMAdConfig();
            adConfig.supportDeeplink = true;
            adConfig.imageWidth = 1080;
            adConfig.imageHeight = 1920;
            adConfig.viewWidth = 1080;
            adConfig.viewHeight = 1920;
            // Each load asks for a reward count of 5.
            adConfig.rewardCount = 5;
            adConfig.setRewardVideoActivity(ViooTool.mActivity);
            MMAdRewardVideo mmAdRewardVideo = new MMAdRewardVideo(ViooTool.mActivity, posId);
            mmAdRewardVideo.onCreate();
            mmAdRewardVideo.load(adConfig, new MMAdRewardVideo.RewardVideoAdListener() {
                @Override
                public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
                    // A null ad in the success callback is handled as a failed load.
                    if (mmRewardVideoAd != null) {
                        mRewardVideoAd = mmRewardVideoAd;
                        adState = ViooAdState.LOAD_SUCCESS;
                        Log.d(ViooParams.TAG, "激励视频--加载成功");
                    } else {
                        mRewardVideoAd = null;
                        adState = ViooAdState.LOAD_FAILD;
                        Log.d(ViooParams.TAG, "激励视频--加载失败");
                    }
                }

                @Override
                public void onRewardVideoAdLoadError(MMAdError mmAdError) {
                    mRewardVideoAd = null;
                    adState = ViooAdState.LOAD_FAILD;
                    Log.d(ViooParams.TAG, "激励视频--加载失败");
                }
            });
        }
    }

    @Override
    public boolean isAdReady() {
        return mRewardVideoAd != null;
    }

    @Override
    public void openAd(ViooAdListener adListener) {
        this.adListener = adListener;
        // The flag is reset on each show, so a reward from an earlier video does not carry into
        // this close.
        isGiveReward = false;
        // The stored ad is used without a check, so isAdReady() must be true before openAd.
        mRewardVideoAd.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
            @Override
            public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
                adState = ViooAdState.DISPLAYING;
                OrangeReward.this.adListener.onEvent("DISPLAYING");
            }

            @Override
            public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {
                OrangeReward.this.adListener.onEvent("onAdClicked");
            }

            @Override
            public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {
            }

            @Override
            public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {
                OrangeReward.this.adListener.onEvent("VideoComplete");
            }

            @Override
            public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {

                // onClose runs while adState is still DISPLAYING. A loadAd call made from inside
                // the listener is therefore skipped, and the loadAd call after the state change
                // below is the one that requests the next video.
                OrangeReward.this.adListener.onClose(isGiveReward);
                adState = ViooAdState.CLOSED;
                // Clearing the field makes isAdReady() false until the new load's callback stores
                // the next video.
                mRewardVideoAd = null;
                loadAd();

            }

            @Override
            public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError mmAdError) {
                // Errors are only forwarded. The ad and adState stay as they are, and no onClose
                // or reload follows from here.
                OrangeReward.this.adListener.onError(mmAdError.errorMessage);
            }

            @Override
            public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
                Log.d("WANG", "是否发放奖励 i = " + mmAdReward.isValid);
                // The last isValid value reported wins. If onAdReward never fires, onClose
                // receives false.
                isGiveReward = mmAdReward.isValid;
            }
        });
        mRewardVideoAd.showAd(ViooTool.mActivity);
    }


    /**
     * Closing comes only from the SDK's onAdClosed callback; this method does nothing.
     */
    @Override
    public void closeAd() {

    }
}
