package com.draviza.mediation.constants;

/**
 * Ad formats an adapter serves.
 */
public enum AdFormat {
    /**
     * Sent with every event except onRewardedVideoAdCompleted, which has no format.
     */
    INTERSTITIAL, REWARDED
}
