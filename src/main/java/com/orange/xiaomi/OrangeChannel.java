/*
 * Connects the ViooBaseChannel hooks to the Xiaomi game-center SDK. initChannel records the user's
 * agreement, then starts a login and reports the login outcome as the init result. exitGame goes
 * through the SDK exit callback. The three lifecycle hooks do nothing.
 */
package com.orange.xiaomi;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.util.Log;

import com.orange.core.ViooInitListener;
import com.orange.core.base.ViooBaseChannel;
import com.orange.core.params.ViooParams;
import com.orange.core.tool.ViooTool;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

public class OrangeChannel extends ViooBaseChannel{

    @Override
    public void onResume(Activity target) {
    }

    @Override
    public void onPause(Activity target) {
    }

    @Override
    public void onDestroy(Activity target) {
    }

    @Override
    public void initChannel(Activity target, final ViooInitListener cb) {
        // The agreement is sent to the SDK before miLogin is started, inside the same call.
        MiCommplatform.getInstance().onUserAgreed(target);
        MiCommplatform.getInstance().miLogin(target, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, MiAccountInfo miAccountInfo) {
                // Init success is tied to login: only code 0 reports true. A failed login (-102)
                // or a cancelled one (-12) reports false.
                if (code == 0) {
                    cb.initResult(true);
                } else {
                    cb.initResult(false);
                }
                // The switch only logs. Codes other than 0, -102 and -12 get no log line but are
                // still reported as false above.
                switch (code){
                    case 0://登录成功
                        // miAccountInfo is read only on code 0.
                        String uid = miAccountInfo.getUid(); //用户UID
                        Log.d(ViooParams.TAG, "小米登录成功 UID = "+uid);
                        break;
                    case -102: //登录失败
                        Log.d(ViooParams.TAG, "小米登陆失败");
                        break;
                    case -12: //取消登录
                        Log.d(ViooParams.TAG, "用户取消登录");
                        break;
                }
            }
        });
    }

    @Override
    public void exitGame(Activity target) {
        MiCommplatform.getInstance().miAppExit(target, new OnExitListner() {
            @Override
            public void onExit(int code) {
                // Only code 10001 ends the process. Any other code returns and leaves the game
                // running.
                if (code == 10001) {
                    // 在此处执行退出游戏进程的操作；
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
        });
    }

    @Override
    public void moreAction() {
        // No further action is offered; the call only shows a toast.
        ViooTool.toast("努力开发中，敬请期待!");
    }

    @Override
    public void requestPermissions(Activity target) {
        // Runtime permissions are requested only on API 23 and above; older devices skip the
        // request. The request goes to ViooTool.mActivity, not to target, so its result arrives
        // there under request code 3201.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            String[] permissionList = new String[]{
                    Manifest.permission.INTERNET,
                    Manifest.permission.ACCESS_NETWORK_STATE,
                    Manifest.permission.ACCESS_WIFI_STATE
            };
            ViooTool.mActivity.requestPermissions(permissionList, 3201);
        }
    }
}
