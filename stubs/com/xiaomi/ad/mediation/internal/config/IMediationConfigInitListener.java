package com.xiaomi.ad.mediation.internal.config;

/**
 * Stand-in for the Xiaomi ad SDK, which no registry here serves: the answer of MiMoNewSdk.init.
 */
public interface IMediationConfigInitListener {
    void onSuccess();

    void onFailed(int code);
}
