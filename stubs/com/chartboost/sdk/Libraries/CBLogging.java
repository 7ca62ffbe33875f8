package com.chartboost.sdk.Libraries;

/**
 * Stand-in for the Chartboost SDK's logging settings (see README): only what the adapters call.
 */
public class CBLogging {

    public enum Level { NONE, ALL }
}
