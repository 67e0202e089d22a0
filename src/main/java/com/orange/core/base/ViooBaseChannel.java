package com.orange.core.base;

import android.app.Activity;

import com.orange.core.ViooInitListener;

/**
 * A channel SDK (login, exit flow, permissions) as ViooChannel drives it.
 */
public abstract class ViooBaseChannel {

	public abstract void onResume(Activity target);

	public abstract void onPause(Activity target);

	public abstract void onDestroy(Activity target);

	/**
	 * ViooChannel only logs what cb receives.
	 */
	public abstract void initChannel(Activity target, ViooInitListener cb);

	public abstract void exitGame(Activity target);

	public abstract void moreAction();

	/**
	 * ViooChannel.init calls this before initChannel.
	 */
	public abstract void requestPermissions(Activity target);
}
