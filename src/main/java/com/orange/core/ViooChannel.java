/*
 * Wraps one channel SDK. init stores the activity for ViooTool and lets ViooParams.getPlatform set
 * the class paths from the app id. It then builds the class at mChannelPath by reflection,
 * requests permissions and starts the channel. Lifecycle, exit and more calls pass through only
 * when a channel was built. onStop and onStart time a stay in the background and ask ViooAdManager
 * for an interstitial after a long one.
 */
package com.orange.core;

import android.app.Activity;
import android.os.SystemClock;
import android.util.Log;

import com.orange.core.base.ViooBaseChannel;
import com.orange.core.params.ViooParams;
import com.orange.core.tool.ViooTool;

/**
 * Loads the channel that ViooParams names and hands the activity's events to it; calls before
 * init do nothing.
 */
public class ViooChannel {

	private static ViooChannel instance;

	/**
	 * Lets onStop record times after init even when no channel class could be built.
	 */
	private boolean isInit = false;
	private ViooBaseChannel channel;
	/**
	 * Zero means no stop has been recorded since init, so onStart does nothing.
	 */
	private long stopTime = 0;

	public static ViooChannel getInstance() {
		if (instance == null) {
			instance = new ViooChannel();
		}
		return instance;
	}

	public void init(Activity activity) {
		ViooTool.mActivity = activity;
		// Sets mChannelPath and mAdPath; ViooAdManager.init relies on this having run first, as
		// CoreTest does.
		ViooParams.getPlatform(activity);
		isInit = true;
		stopTime = 0;
		try {
			channel = (ViooBaseChannel) Class.forName(ViooParams.mChannelPath).newInstance();
		} catch (Exception e) {
			channel = null;
			Log.d(ViooParams.TAG, "no channel: " + ViooParams.mChannelPath);
			return;
		}
		channel.requestPermissions(activity);
		channel.initChannel(activity, new ViooInitListener() {
			@Override
			public void initResult(boolean isSuccess) {
				Log.d(ViooParams.TAG, "channel init " + isSuccess);
			}
		});
	}

	public void exitGame(Activity activity) {
		if (channel != null) {
			channel.exitGame(activity);
		}
	}

	public void moreAction() {
		if (channel != null) {
			channel.moreAction();
		}
	}

	public void onResume(Activity activity) {
		if (channel != null) {
			channel.onResume(activity);
		}
	}

	public void onPause(Activity activity) {
		if (channel != null) {
			channel.onPause(activity);
		}
	}

	public void onDestroy(Activity activity) {
		if (channel != null) {
			channel.onDestroy(activity);
		}
	}

	public void onStop(Activity activity) {
		if (isInit) {
			stopTime = SystemClock.elapsedRealtime();
		}
	}

	/**
	 * Back from a stay in the background of at least over_background_time_interstitial seconds:
	 * an interstitial.
	 */
	public void onStart(Activity activity) {
		// For example, with over_background_time_interstitial 10, a stop at 100 s and a start at
		// 112 s give 12000 ms, so an interstitial is tried.
		if (stopTime > 0 && SystemClock.elapsedRealtime() - stopTime >= ViooParams.over_background_time_interstitial * 1000L) {
			ViooAdManager.getInstance().openInterstitial();
		}
	}
}
