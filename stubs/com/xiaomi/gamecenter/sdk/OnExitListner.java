package com.xiaomi.gamecenter.sdk;

/**
 * Stand-in for the Xiaomi game-center SDK, which no registry here serves: the answer of the exit dialog.
 */
public interface OnExitListner {
    void onExit(int code);
}
