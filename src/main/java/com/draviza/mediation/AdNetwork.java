/*
 * Sets the shape every adapter takes: requestAd starts a load for a placeholder, isAdAvailable and
 * showAd then serve it, and DraviZa.changeAdNetworkLoadState writes isAdLoaded from outside the
 * adapter.
 */
package com.draviza.mediation;

import android.app.Activity;

import com.draviza.mediation.constants.PlaceholderName;
import com.draviza.mediation.constants.RequestState;

import java.util.HashMap;

/**
 * Base of every network adapter; the app fills adIDs before calling initialize.
 */
public abstract class AdNetwork {

    public boolean isInitialized = false;
    public HashMap<String, String> adIDs = new HashMap<>();
    /**
     * Null until a load state is first written.
     */
    public RequestState isAdLoaded;

    public abstract boolean initialize(String appName, String appID, boolean isTestMode, Activity activity);

    public abstract void requestAd(PlaceholderName placeholderName);

    public abstract boolean showAd(Activity activity);

    public abstract boolean isAdAvailable(PlaceholderName placeholderName);
}
