/*
 * Callbacks an opened ad reports to: its events, its errors, and its close with a reward flag.
 */
package com.orange.core;

public interface ViooAdListener {
	void onEvent(String event);

	void onError(String error);

	void onClose(boolean isReward);
}
