/*
 * Reports whether a channel or ad manager started successfully.
 */
package com.orange.core;

public interface ViooInitListener {
	void initResult(boolean isSuccess);
}
