/*
 * Kinds of ad slot; openInterstitial accepts the three INTERS kinds.
 */
package com.orange.core;

public enum ViooAdType {
	BANNER,
	NATIVE_INTERS,
	IMAGE_INTERS,
	VIDEO_INTERS,
	REWARD,
}
