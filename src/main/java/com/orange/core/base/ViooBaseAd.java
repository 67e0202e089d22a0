/*
 * One ad slot: the fields identify the slot and track its state, and subclasses load it, report
 * readiness, open it and close it. ViooAdManager picks slots by type and isAdReady.
 */
package com.orange.core.base;

import com.orange.core.ViooAdListener;
import com.orange.core.ViooAdState;
import com.orange.core.ViooAdType;

/**
 * One ad slot of a channel's ad SDK.
 */
public abstract class ViooBaseAd {

	public String mediaId;
	public String posId;
	public ViooAdType type;
	public ViooAdState adState;
	public ViooAdListener adListener;
	public boolean isGiveReward = false;

	public abstract void loadAd();

	public abstract boolean isAdReady();

	public abstract void openAd(ViooAdListener adListener);

	public abstract void closeAd();
}
