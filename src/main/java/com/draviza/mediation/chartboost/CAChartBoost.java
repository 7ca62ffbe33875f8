/*
 * Adapts Chartboost interstitials to the AdNetwork contract. initialize hands startup to the
 * shared CAChartBoostManager, requestAd asks the SDK to cache an ad, and showAd displays it. Load,
 * show, click and close results arrive later through the manager's delegate rather than from these
 * methods. So isAdLoaded here only records the request and any failure thrown while requesting.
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

public class CAChartBoost extends AdNetwork {

    /**
     * Every request, check and show uses this one location, so all placeholders share a single
     * cached interstitial.
     */
    String CB_LOCATION = "Default";

    @Override
    public boolean initialize( String appName, String appID, boolean isTestMode, Activity activity) {
        CALogManager.Instance().Log(CALogManager.LogType.INFO, getClass().getSimpleName(), "initialize", "called ", "");
        if(!isInitialized) {
            // Both the interstitial and rewarded adapters call the shared manager; only its first
            // call starts the SDK, and the activity comes from DraviZa rather than the
            // parameter.
            CAChartBoostManager.Instance().initialize( DraviZa.Instance().getActivity(), adIDs.get("appID"), adIDs.get("adUnitID"), isTestMode);
            isInitialized = true;
        }
        return  true;
    }

    @Override
    public void requestAd(PlaceholderName placeholderName) {
        CALogManager.Instance().Log(CALogManager.LogType.INFO, getClass().getSimpleName(), "requestAd", "called ", "");
        // Set to Requested before caching. A throw from the cache call flips it to Failed and
        // reports the failure at once, while success is reported later by the delegate's
        // didCacheInterstitial.
        isAdLoaded = RequestState.Requested;
        try {
            Chartboost.cacheInterstitial(CB_LOCATION);
        }
        catch (Exception e) {
            isAdLoaded = RequestState.Failed;
            DraviZa.Instance().onAdLoadFailed(AdNetworkName.CHARTBOOST, AdFormat.INTERSTITIAL);
        }
    }

    @Override
    public boolean showAd( Activity activity) {

        // Replays the lifecycle on the showing activity first, since it may differ from the
        // activity used at startup.
        CAChartBoostManager.Instance().updateLifeCycleCallbacks(activity);
        if (Chartboost.hasInterstitial(CB_LOCATION)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Chartboost.showInterstitial(CB_LOCATION);
                }
            });

            // True means the show was only scheduled on the UI thread; the actual display is
            // reported by didDisplayInterstitial.
            return  true;
        }
        return false;
    }

    @Override
    public boolean isAdAvailable(PlaceholderName placeholderName) {
        if(Chartboost.hasInterstitial(CB_LOCATION)){
            return  true;
        }
        return  false;
    }


}
