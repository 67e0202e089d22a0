package com.orange.core.ad;

import android.app.Activity;

import com.orange.core.ViooInitListener;
import com.orange.core.base.ViooBaseChannel;

/**
 * The channel of an app id with no channel suffix: no channel SDK behind it.
 */
public class ViooLocalChannal extends ViooBaseChannel {

	/**
	 * The lifecycle hooks do nothing here.
	 */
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
	public void initChannel(Activity target, ViooInitListener cb) {
		// Reports success at once, inside the same call.
		cb.initResult(true);
	}

	@Override
	public void exitGame(Activity target) {
		// Exit finishes the activity with no confirmation.
		target.finish();
	}

	@Override
	public void moreAction() {
	}

	@Override
	public void requestPermissions(Activity target) {
	}
}
