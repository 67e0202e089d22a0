package com.orange.core.base;

import android.app.Activity;

import com.orange.core.ViooInitListener;

import java.util.ArrayList;

/**
 * A channel's ad manager: starts its ad SDK and holds the ad slots that ViooAdManager opens.
 */
public abstract class ViooBaseAdManager {

	public Activity mActivity;
	public String appId;
	public String mediaId;
	/**
	 * Empty until a subclass fills it. ViooAdManager opens the first ready slot of a type, so
	 * order matters.
	 */
	public ArrayList<ViooBaseAd> mAdList = new ArrayList<ViooBaseAd>();

	/**
	 * adInfo is the text of assets/adinfo.json, or null when there is none.
	 */
	public abstract void init(Activity activity, String adInfo, ViooInitListener listener);
}
