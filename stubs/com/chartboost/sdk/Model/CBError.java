package com.chartboost.sdk.Model;

/**
 * Stand-in for the Chartboost SDK's errors (see README): only what the adapters call.
 */
public class CBError {

    public enum CBImpressionError {
        /** No session was started with a non-empty app id and signature. */
        SESSION_NOT_STARTED
    }
}
