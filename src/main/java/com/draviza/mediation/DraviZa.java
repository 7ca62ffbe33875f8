/*
 * Links registered adapters to the app: initialize stores the activity and listener, addAdNetwork
 * registers each adapter by name, and adapters report through the on methods, which log each event
 * and then pass it unchanged to the listener. Load progress goes through changeAdNetworkLoadState,
 * which writes isAdLoaded on the registered adapter. initialize must run before the first event,
 * and a name must be registered before its state changes, or the listener or map lookup is null.
 */
package com.draviza.mediation;

import android.app.Activity;

import com.draviza.mediation.constants.AdFormat;
import com.draviza.mediation.constants.AdNetworkName;
import com.draviza.mediation.constants.RequestState;

import java.util.EnumMap;

/**
 * Holds the app's activity, listener and registered adapters, and passes the adapters' events
 * on to the listener.
 */
public class DraviZa {

    private Activity activity;
    private DraviZaListener listener;
    /**
     * Keyed by name, so registering a second adapter under the same name replaces the first.
     */
    private final EnumMap<AdNetworkName, AdNetwork> adNetworks = new EnumMap<>(AdNetworkName.class);

    private static DraviZa _instance;

    public static DraviZa Instance() {
        if(_instance==null)
            _instance = new DraviZa();
        return _instance;
    }

    public void initialize(Activity activity, DraviZaListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void addAdNetwork(AdNetworkName adNetworkName, AdNetwork adNetwork) {
        adNetworks.put(adNetworkName, adNetwork);
    }

    public Activity getActivity() {
        return activity;
    }

    public void changeAdNetworkLoadState(AdNetworkName adNetworkName, RequestState requestState) {
        adNetworks.get(adNetworkName).isAdLoaded = requestState;
    }

    public void onAdLoadSuccess(AdNetworkName adNetworkName, AdFormat adFormat) {
        log("onAdLoadSuccess", adNetworkName, adFormat);
        listener.onAdLoadSuccess(adNetworkName, adFormat);
    }

    public void onAdLoadFailed(AdNetworkName adNetworkName, AdFormat adFormat) {
        log("onAdLoadFailed", adNetworkName, adFormat);
        listener.onAdLoadFailed(adNetworkName, adFormat);
    }

    public void onAdShowSuccess(AdNetworkName adNetworkName, AdFormat adFormat) {
        log("onAdShowSuccess", adNetworkName, adFormat);
        listener.onAdShowSuccess(adNetworkName, adFormat);
    }

    public void onAdClosed(AdNetworkName adNetworkName, AdFormat adFormat) {
        log("onAdClosed", adNetworkName, adFormat);
        listener.onAdClosed(adNetworkName, adFormat);
    }

    public void onAdClick(AdNetworkName adNetworkName, AdFormat adFormat) {
        log("onAdClick", adNetworkName, adFormat);
        listener.onAdClick(adNetworkName, adFormat);
    }

    public void onRewardedVideoAdCompleted(AdNetworkName adNetworkName) {
        log("onRewardedVideoAdCompleted", adNetworkName, "");
        listener.onRewardedVideoAdCompleted(adNetworkName);
    }

    private void log(String method, AdNetworkName adNetworkName, Object adFormat) {
        // The message carries the network plus a space and the extra carries the format, giving
        // for example "INFO DraviZa.onAdClosed: CHARTBOOST INTERSTITIAL"; for the rewarded
        // completion the format is "", so the line ends after the network name and its space.
        CALogManager.Instance().Log(CALogManager.LogType.INFO, getClass().getSimpleName(), method, adNetworkName + " ", String.valueOf(adFormat));
    }
}
