package com.orange.core.ad;

import android.app.Activity;

import com.orange.core.ViooInitListener;
import com.orange.core.base.ViooBaseAdManager;

/**
 * The ad manager of an app id with no channel suffix: no ad SDK, so no ads.
 */
public class ViooLocalAdManager extends ViooBaseAdManager {

	@Override
	public void init(Activity activity, String adInfo, ViooInitListener listener) {
		// Ignores adInfo and reports success at once, so the check loop runs over an empty list.
		this.mActivity = activity;
		listener.initResult(true);
	}
}
