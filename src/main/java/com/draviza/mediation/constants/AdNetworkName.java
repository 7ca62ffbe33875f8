package com.draviza.mediation.constants;

/**
 * Names under which adapters are registered and report to DraviZa.
 */
public enum AdNetworkName {
    /**
     * Key of DraviZa's EnumMap, so each name holds one adapter.
     */
    CHARTBOOST, CHARTBOOSTREWARDEDVIDEO
}
