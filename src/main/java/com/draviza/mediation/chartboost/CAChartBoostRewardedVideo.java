/*
 * Adapts Chartboost rewarded videos to the AdNetwork contract, mirroring the interstitial adapter
 * but calling the rewarded-video SDK methods. Failures are reported under CHARTBOOSTREWARDEDVIDEO.
 * Startup goes through the shared CAChartBoostManager, so whichever adapter initializes first
 * starts the SDK for both.
 */
package com.draviza.mediation.chartboost;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;
import com.draviza.mediation.AdNetwork;
import com.draviza.mediation.CALogManager;
import com.draviza.mediation.DraviZa;
import com.draviza.mediation.constants.AdFormat;
import com.draviza.mediation.constants.AdNetworkName;
import com.draviza.mediation.constants.PlaceholderName;
import com.draviza.mediation.constants.RequestState;

public class CAChartBoostRewardedVideo extends AdNetwork {

    String CB_LOCATION = "Default";

    @Override
    public boolean initialize( String appName, String appID, boolean isTestMode, Activity activity) {
        CALogManager.Instance().Log(CALogManager.LogType.INFO, getClass().getSimpleName(), "initialize", "called ", "");
        if (!isInitialized) {
            // If the interstitial adapter already started the SDK, this call returns without doing
            // anything, yet the local flag is still set.
            CAChartBoostManager.Instance().initialize(DraviZa.Instance().getActivity(), adIDs.get("appID"), adIDs.get("adUnitID"), isTestMode);
            isInitialized = true;
        }
        return true;
    }

    @Override
    public void requestAd(PlaceholderName placeholderName) {
        CALogManager.Instance().Log(CALogManager.LogType.INFO, getClass().getSimpleName(), "requestAd", "called ", "");
        // Success is reported later by didCacheRewardedVideo; only a throw from the cache call is
        // reported here, as a load failure.
        isAdLoaded = RequestState.Requested;
        try {
            Chartboost.cacheRewardedVideo(CB_LOCATION);
        } catch (Exception e) {
            isAdLoaded = RequestState.Failed;
            DraviZa.Instance().onAdLoadFailed(AdNetworkName.CHARTBOOSTREWARDEDVIDEO, AdFormat.REWARDED);
        }
    }

    @Override
    public boolean showAd(Activity activity) {

        CAChartBoostManager.Instance().updateLifeCycleCallbacks(activity);
        if (Chartboost.hasRewardedVideo(CB_LOCATION)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Chartboost.showRewardedVideo(CB_LOCATION);
                }
            });
            // True only means the show was posted to the UI thread; display, completion and reward
            // arrive through the delegate.
            return  true;
        }
        return false;
    }

    @Override
    public boolean isAdAvailable(PlaceholderName placeholderName) {
        // placeholderName is ignored, so availability depends only on the shared Default location.
        if (Chartboost.hasRewardedVideo(CB_LOCATION)) {
            return  true;
        }
        return  false;
    }

}
