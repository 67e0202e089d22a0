/*
 * Starts the statistics SDK with ViooParams.umengId on each init call and logs whether it started;
 * AppTest matches the logged id against supplierconfig.json.
 */
package com.orange.core;

import android.app.Activity;
import android.util.Log;

import com.orange.core.params.ViooParams;
import com.umeng.commonsdk.UMConfigure;

/**
 * Statistics: starts the statistics SDK with the umengId of supplierconfig.json.
 */
public class ViooTjManager {

	private static ViooTjManager instance;

	public static ViooTjManager getInstance() {
		if (instance == null) {
			instance = new ViooTjManager();
		}
		return instance;
	}

	public void init(Activity activity) {
		if (UMConfigure.init(activity, ViooParams.umengId)) {
			Log.d(ViooParams.TAG, "statistics started with " + ViooParams.umengId);
		} else {
			Log.d(ViooParams.TAG, "statistics not started");
		}
	}
}
