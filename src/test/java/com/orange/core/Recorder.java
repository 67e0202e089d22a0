/*
 * A test listener that keeps the last error and the reward flag of the last close; null means
 * nothing was reported.
 */
package com.orange.core;

/** Keeps what an ad reported. */
public class Recorder implements ViooAdListener {
    public String error;
    /**
     * Boxed, so null can mean no close yet.
     */
    public Boolean closed;

    @Override
    public void onEvent(String event) {
    }

    @Override
    public void onError(String error) {
        this.error = error;
    }

    @Override
    public void onClose(boolean isReward) {
        closed = isReward;
    }
}
