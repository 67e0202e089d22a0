package com.xiaomi.ad.mediation.rewardvideoad;

/**
 * Stand-in for the Xiaomi ad SDK, which no registry here serves: the reward of a watched video.
 */
public class MMAdReward {
    public boolean isValid;

    MMAdReward(boolean isValid) {
        this.isValid = isValid;
    }
}
