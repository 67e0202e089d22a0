/*
 * Stages of an ad slot, from loading through display to close.
 */
package com.orange.core;

public enum ViooAdState {
	LOADING,
	LOAD_SUCCESS,
	LOAD_FAILD,
	DISPLAYING,
	CLOSED,
}
