/*
 * Callbacks through which DraviZa forwards each adapter event to the app, named by network and
 * format; the rewarded completion carries only the network.
 */
package com.draviza.mediation;

import com.draviza.mediation.constants.AdFormat;
import com.draviza.mediation.constants.AdNetworkName;

/**
 * What the app is told of its ads.
 */
public interface DraviZaListener {

    void onAdLoadSuccess(AdNetworkName adNetworkName, AdFormat adFormat);

    void onAdLoadFailed(AdNetworkName adNetworkName, AdFormat adFormat);

    void onAdShowSuccess(AdNetworkName adNetworkName, AdFormat adFormat);

    void onAdClosed(AdNetworkName adNetworkName, AdFormat adFormat);

    void onAdClick(AdNetworkName adNetworkName, AdFormat adFormat);

    void onRewardedVideoAdCompleted(AdNetworkName adNetworkName);
}
