/*
 * Owns the single Chartboost startup shared by the interstitial and rewarded adapters, and turns
 * SDK events into DraviZa callbacks. initialize must run first: it applies the stored consent
 * choice, builds the delegate, starts the SDK, registers lifecycle forwarding and attaches the
 * delegate. updateLifeCycleCallbacks runs again before each show so the SDK sees the showing
 * activity. Delegate events are split by format: interstitial ones are tagged CHARTBOOST, rewarded
 * ones CHARTBOOSTREWARDEDVIDEO, and none of them use the location argument.
 */
package com.draviza.mediation.chartboost;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;
import com.draviza.mediation.DraviZa;
import com.draviza.mediation.constants.AdFormat;
import com.draviza.mediation.constants.AdNetworkName;
import com.draviza.mediation.constants.RequestState;

/**
 * Shared singleton that starts Chartboost once and routes its callbacks for both ad formats to
 * DraviZa.
 */
public class CAChartBoostManager {

    /**
     * Read only inside initialize, so setUserConsent reaches the SDK only when called before the
     * first initialize. The default of true gives behavioral consent.
     */
    private boolean userConsent= true;
    private boolean isInitialized = false;

    /**
     * Holds the handler currently registered with the Application, so the next update can
     * unregister it before adding a new one.
     */
    private LifecycleHandler lifecycleHandler = null;
    private ChartboostDelegate chartboostDelegate = null;

    private static CAChartBoostManager _instance;


    /**
     * Created lazily on first call. Both adapters reach this same instance, which is what makes
     * the isInitialized guard shared between them.
     */
    public static CAChartBoostManager Instance() {
        if(_instance==null)
            _instance = new CAChartBoostManager();
        return _instance;
    }

    /**
     * appSignature receives whatever the adapters pass as their adUnitID entry. Once a start has
     * happened, later calls do nothing, including ones with a different test mode or consent.
     */
    public void initialize(Activity mainActivity, String appID, String appSignature, boolean isTestMode)
    {
        if(!isInitialized)
        {

            if(userConsent)
            {
                Chartboost.setPIDataUseConsent(mainActivity, Chartboost.CBPIDataUseConsent.YES_BEHAVIORAL);
            }
            else
            {
                Chartboost.setPIDataUseConsent(mainActivity, Chartboost.CBPIDataUseConsent.NO_BEHAVIORAL);
            }
            initChartboostDelegate();
            // The delegate is built before start but attached after, so callbacks fired between
            // these calls are not routed to DraviZa.
            Chartboost.startWithAppId(mainActivity,appID,appSignature);
            Chartboost.setLoggingLevel(CBLogging.Level.NONE);
            updateLifeCycleCallbacks(mainActivity);
            Chartboost.setDelegate(chartboostDelegate);

            // Full SDK logging only in test mode; a release start keeps the NONE level set above.
            Chartboost.setLoggingLevel(isTestMode ? CBLogging.Level.ALL : CBLogging.Level.NONE);
            isInitialized = true;

        }
    }


    public void setUserConsent(boolean userConsent) {
        this.userConsent = userConsent;
    }


    // Re-registers the lifecycle handler and replays the Chartboost lifecycle for the given activity
    public void updateLifeCycleCallbacks( Activity activity){
        // Removing the previous handler first keeps a single registration, so each activity event
        // reaches Chartboost once rather than once per show call.
        unRegisterLifeCycleHandler( activity);
        registerLifeCycleHandler(activity);
        // The explicit create, start and resume calls bring the SDK up to date with an activity
        // that is already running. The registered handler only sees events that happen after
        // registration.
        Chartboost.onCreate(activity);
        Chartboost.onStart(activity);
        Chartboost.onResume(activity);
        Chartboost.setActivityCallbacks(true);
    }


    private void registerLifeCycleHandler( Activity activity) {
        this.lifecycleHandler = new LifecycleHandler();
        activity.getApplication().registerActivityLifecycleCallbacks(lifecycleHandler);
    }

    private void unRegisterLifeCycleHandler( Activity activity) {
        if(lifecycleHandler!=null){
            activity.getApplication().unregisterActivityLifecycleCallbacks( lifecycleHandler);
        }
    }

    /**
     * Forwards each lifecycle event of every activity in the application to the matching
     * Chartboost call.
     */
    private class LifecycleHandler  implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            Chartboost.onCreate(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            Chartboost.onDestroy(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            Chartboost.onResume(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Chartboost.onPause(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            Chartboost.onStart(activity);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            Chartboost.onStop(activity);
        }

        /**
         * Forwards nothing; saved state is not passed to Chartboost.
         */
        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }
    }

    private  void  initChartboostDelegate(){

        chartboostDelegate =  new ChartboostDelegate(){

            // Returning true from both should-display hooks lets the SDK display every cached
            // interstitial or rewarded video with no veto here.
            @Override
            public boolean shouldDisplayInterstitial(String location) {
                return true;
            }

            @Override
            public boolean shouldDisplayRewardedVideo(String location) {
                return true;
            }

            @Override
            public void didDisplayInterstitial(String location) {
                DraviZa.Instance().onAdShowSuccess(AdNetworkName.CHARTBOOST, AdFormat.INTERSTITIAL);
            }

            @Override
            public void didCacheInterstitial(String location) {
                // Load state is updated before the success callback, so anything triggered by that
                // callback already sees Completed. The failure handler below follows the same
                // order with Failed.
                DraviZa.Instance().changeAdNetworkLoadState(AdNetworkName.CHARTBOOST, RequestState.Completed);
                DraviZa.Instance().onAdLoadSuccess(AdNetworkName.CHARTBOOST, AdFormat.INTERSTITIAL);


            }

            @Override
            public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
                DraviZa.Instance().changeAdNetworkLoadState(AdNetworkName.CHARTBOOST, RequestState.Failed);
                DraviZa.Instance().onAdLoadFailed(AdNetworkName.CHARTBOOST, AdFormat.INTERSTITIAL);
            }

            // Dismiss events are not forwarded; only the close event below reports onAdClosed.
            @Override
            public void didDismissInterstitial(String location) {


            }

            @Override
            public void didCloseInterstitial(String location) {
                DraviZa.Instance().onAdClosed(AdNetworkName.CHARTBOOST, AdFormat.INTERSTITIAL);

            }

            @Override
            public void didClickInterstitial(String location) {
                DraviZa.Instance().onAdClick(AdNetworkName.CHARTBOOST, AdFormat.INTERSTITIAL);
            }

            @Override
            public void didDisplayRewardedVideo(String location) {
                DraviZa.Instance().onAdShowSuccess(AdNetworkName.CHARTBOOSTREWARDEDVIDEO, AdFormat.REWARDED);
            }

            @Override
            public void didCacheRewardedVideo(String location) {
                DraviZa.Instance().changeAdNetworkLoadState(AdNetworkName.CHARTBOOSTREWARDEDVIDEO, RequestState.Completed);
                DraviZa.Instance().onAdLoadSuccess(AdNetworkName.CHARTBOOSTREWARDEDVIDEO, AdFormat.REWARDED);
            }

            @Override
            public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
                DraviZa.Instance().changeAdNetworkLoadState(AdNetworkName.CHARTBOOSTREWARDEDVIDEO, RequestState.Failed);
                DraviZa.Instance().onAdLoadFailed(AdNetworkName.CHARTBOOSTREWARDEDVIDEO, AdFormat.REWARDED);
            }

            // As with interstitials, dismissal is ignored and close is the reported end of the ad.
            @Override
            public void didDismissRewardedVideo(String location) {


            }

            @Override
            public void didCloseRewardedVideo(String location) {
                DraviZa.Instance().onAdClosed(AdNetworkName.CHARTBOOSTREWARDEDVIDEO, AdFormat.REWARDED);
            }

            @Override
            public void willDisplayVideo(String location) {

            }

            @Override
            public void didClickRewardedVideo(String location) {
                DraviZa.Instance().onAdClick(AdNetworkName.CHARTBOOSTREWARDEDVIDEO, AdFormat.REWARDED);
            }

            @Override
            public void didCompleteRewardedVideo(String location, int reward) {
                // The reward amount passed by the SDK is dropped; only the completion itself is
                // reported for this network name.
                DraviZa.Instance().onRewardedVideoAdCompleted(AdNetworkName.CHARTBOOSTREWARDEDVIDEO);
            }

        };

    }

}
