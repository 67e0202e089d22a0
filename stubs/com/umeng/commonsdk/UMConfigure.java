package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the statistics SDK, which no registry here serves: starting it, which needs an
 * app key.
 */
public class UMConfigure {

    public static boolean init(Context context, String appKey) {
        if (appKey == null || appKey.isEmpty()) {
            Log.w("UMConfigure", "no app key, statistics not started");
            return false;
        }
        Log.d("UMConfigure", "statistics started for " + context.getPackageName());
        return true;
    }
}
