/*
 * Login shows no screen and contacts no server: consent and a random uid live only in local
 * preferences, unlike the real SDK's account login.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.util.UUID;

/**
 * Stand-in for the Xiaomi game-center SDK, which no registry here serves: consent, a login that needs it (the account's uid is made once and kept), and the exit
 * dialog.
 */
public class MiCommplatform {

    private static MiCommplatform instance;

    public static MiCommplatform getInstance() {
        if (instance == null) {
            instance = new MiCommplatform();
        }
        return instance;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("mi_game_center", Context.MODE_PRIVATE);
    }

    public void onUserAgreed(Activity activity) {
        prefs(activity).edit().putBoolean("agreed", true).apply();
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        SharedPreferences prefs = prefs(activity);
        if (!prefs.getBoolean("agreed", false)) {
            listener.finishLoginProcess(-102, null);
            return;
        }
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = UUID.randomUUID().toString();
            prefs.edit().putString("uid", uid).apply();
        }
        listener.finishLoginProcess(0, new MiAccountInfo(uid));
    }

    /**
     * Exit answers 10001, cancel 10002.
     */
    public void miAppExit(Activity activity, final OnExitListner listener) {
        new AlertDialog.Builder(activity)
                .setMessage("确定要退出游戏吗？")
                .setPositiveButton("退出", (dialog, which) -> listener.onExit(10001))
                .setNegativeButton("取消", (dialog, which) -> listener.onExit(10002))
                .setCancelable(false)
                .show();
    }
}
