package com.xiaomi.ad.mediation;

/**
 * Stand-in for the Xiaomi ad SDK, which no registry here serves: a failed ad request (the stand-in's requests do not fail).
 */
public class MMAdError {
    public String errorMessage;
}
