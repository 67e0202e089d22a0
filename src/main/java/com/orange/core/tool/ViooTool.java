/*
 * Static helpers built on the activity that ViooChannel.init stores; each of them needs mActivity
 * set first.
 */
package com.orange.core.tool;

import android.app.Activity;
import android.content.res.Configuration;
import android.widget.Toast;

public class ViooTool {

	/** The game's activity, set by ViooChannel.init. */
	public static Activity mActivity;

	public static String getAppName() {
		return mActivity.getApplicationInfo().loadLabel(mActivity.getPackageManager()).toString();
	}

	public static boolean isLandscape() {
		return mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	/**
	 * mActivity is read when the posted task runs, on the UI thread, so callers on any thread can
	 * use this.
	 */
	public static void toast(final String text) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(mActivity, text, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
