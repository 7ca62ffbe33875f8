/*
 * Turns each callback into one string of method name, network and format, prints it and appends it
 * to events, which tests compare with expected lists.
 */
package com.draviza.mediation.chartboost;

import com.draviza.mediation.DraviZaListener;
import com.draviza.mediation.constants.AdFormat;
import com.draviza.mediation.constants.AdNetworkName;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's listener in the example and tests: prints and keeps each event it is told.
 */
public class RecordingListener implements DraviZaListener {

    /**
     * Grows in arrival order and is never cleared; each test instance has its own.
     */
    public final List<String> events = new ArrayList<>();

    private void record(String event) {
        System.out.println(event);
        events.add(event);
    }

    @Override
    public void onAdLoadSuccess(AdNetworkName adNetworkName, AdFormat adFormat) {
        // Example: CHARTBOOST and INTERSTITIAL give "onAdLoadSuccess CHARTBOOST INTERSTITIAL".
        record("onAdLoadSuccess " + adNetworkName + " " + adFormat);
    }

    @Override
    public void onAdLoadFailed(AdNetworkName adNetworkName, AdFormat adFormat) {
        record("onAdLoadFailed " + adNetworkName + " " + adFormat);
    }

    @Override
    public void onAdShowSuccess(AdNetworkName adNetworkName, AdFormat adFormat) {
        record("onAdShowSuccess " + adNetworkName + " " + adFormat);
    }

    @Override
    public void onAdClosed(AdNetworkName adNetworkName, AdFormat adFormat) {
        record("onAdClosed " + adNetworkName + " " + adFormat);
    }

    @Override
    public void onAdClick(AdNetworkName adNetworkName, AdFormat adFormat) {
        record("onAdClick " + adNetworkName + " " + adFormat);
    }

    @Override
    public void onRewardedVideoAdCompleted(AdNetworkName adNetworkName) {
        // No format here, e.g. "onRewardedVideoAdCompleted CHARTBOOSTREWARDEDVIDEO".
        record("onRewardedVideoAdCompleted " + adNetworkName);
    }
}
