/*
 * Drives both Chartboost adapters under Robolectric and checks what reaches the listener,
 * Android's log and Chartboost's static fields. Each test starts from fresh DraviZa and
 * CAChartBoostManager singletons with both adapters registered and given ids, then initializes an
 * adapter itself. Cache answers arrive through the main looper, so tests idle it before reading
 * any result.
 */
package com.draviza.mediation.chartboost;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.Chartboost.CBPIDataUseConsent;
import com.draviza.mediation.AdNetwork;
import com.draviza.mediation.DraviZa;
import com.draviza.mediation.constants.AdNetworkName;
import com.draviza.mediation.constants.PlaceholderName;
import com.draviza.mediation.constants.RequestState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChartBoostAdaptersTest {

    private static final PlaceholderName PLACEHOLDER = PlaceholderName.Default;

    /**
     * A new list per test; tests compare it whole, so an extra or reordered event fails them.
     */
    private final RecordingListener listener = new RecordingListener();
    private final CAChartBoost interstitial = new CAChartBoost();
    private final CAChartBoostRewardedVideo rewardedVideo = new CAChartBoostRewardedVideo();
    private Activity activity;
    /**
     * A second activity, set up before any adapter is initialized; shows go to it and the dialog's
     * owner must be this one, not activity.
     */
    private Activity showing;

    @Before
    public void setUp() throws Exception {
        // Robolectric keeps static fields between tests: start each with new singletons.
        for (Class<?> singleton : new Class<?>[] {CAChartBoostManager.class, DraviZa.class}) {
            Field instance = singleton.getDeclaredField("_instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        showing = Robolectric.buildActivity(Activity.class).setup().get();
        // The listener and both adapters must be in place before any adapter reports, since
        // DraviZa forwards events to that listener and writes load state into the registered
        // adapter.
        DraviZa.Instance().initialize(activity, listener);
        DraviZa.Instance().addAdNetwork(AdNetworkName.CHARTBOOST, interstitial);
        DraviZa.Instance().addAdNetwork(AdNetworkName.CHARTBOOSTREWARDEDVIDEO, rewardedVideo);
        setAdIDs("app-id");
    }

    private void setAdIDs(String appID) {
        for (AdNetwork adNetwork : new AdNetwork[] {interstitial, rewardedVideo}) {
            // The adapters read these two keys; sdkStartsOnceWithTheConsentSetBeforeIt shows
            // "adUnitID" reaching Chartboost as the app signature.
            adNetwork.adIDs.put("appID", appID);
            adNetwork.adIDs.put("adUnitID", "app-signature");
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Loads, shows on an activity created before the start, clicks and closes one ad, as a user would. */
    private void loadShowClickClose(AdNetwork adNetwork) {
        assertFalse(adNetwork.isAdAvailable(PLACEHOLDER));
        adNetwork.requestAd(PLACEHOLDER);
        // Still Requested right after the call, because the answer waits on the looper.
        assertEquals(RequestState.Requested, adNetwork.isAdLoaded);
        idle();
        assertEquals(RequestState.Completed, adNetwork.isAdLoaded);
        assertTrue(adNetwork.isAdAvailable(PLACEHOLDER));

        assertTrue(adNetwork.showAd(showing));
        idle();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertSame(showing, ad.getOwnerActivity());
        ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0).performClick();
        // The click above gives onAdClick; dismissing gives the close, preceded for a rewarded
        // video by its completion.
        ad.dismiss();
        idle();
        // A shown ad is used up: nothing is available and a second show returns false until
        // another request.
        assertFalse(adNetwork.isAdAvailable(PLACEHOLDER));
        assertFalse(adNetwork.showAd(showing));
    }

    @Test
    public void interstitialLoadsShowsAndCloses() {
        interstitial.initialize("Test", "app-id", true, activity);
        // With no explicit consent call, initialize leaves YES_BEHAVIORAL set.
        assertEquals(CBPIDataUseConsent.YES_BEHAVIORAL, Chartboost.piDataUseConsent);
        loadShowClickClose(interstitial);
        assertEquals(List.of("onAdLoadSuccess CHARTBOOST INTERSTITIAL", "onAdShowSuccess CHARTBOOST INTERSTITIAL",
                "onAdClick CHARTBOOST INTERSTITIAL", "onAdClosed CHARTBOOST INTERSTITIAL"), listener.events);
        // The adapter logs its own calls too, under the DraviZa tag as "CAChartBoost.requestAd".
        assertTrue(ShadowLog.getLogsForTag("DraviZa").stream().anyMatch(log -> log.msg.contains("CAChartBoost.requestAd")));
    }

    @Test
    public void rewardedVideoCompletesBeforeItCloses() {
        rewardedVideo.initialize("Test", "app-id", true, activity);
        loadShowClickClose(rewardedVideo);
        assertEquals(List.of("onAdLoadSuccess CHARTBOOSTREWARDEDVIDEO REWARDED", "onAdShowSuccess CHARTBOOSTREWARDEDVIDEO REWARDED",
                "onAdClick CHARTBOOSTREWARDEDVIDEO REWARDED", "onRewardedVideoAdCompleted CHARTBOOSTREWARDEDVIDEO",
                "onAdClosed CHARTBOOSTREWARDEDVIDEO REWARDED"), listener.events);
    }

    @Test
    public void sdkStartsOnceWithTheConsentSetBeforeIt() {
        // Consent false before the first initialize and true between the two, yet NO_BEHAVIORAL
        // remains, so the second initialize passes no consent on.
        CAChartBoostManager.Instance().setUserConsent(false);
        interstitial.initialize("Test", "app-id", true, activity);
        CAChartBoostManager.Instance().setUserConsent(true);
        rewardedVideo.initialize("Test", "app-id", true, activity);
        assertEquals(CBPIDataUseConsent.NO_BEHAVIORAL, Chartboost.piDataUseConsent);
        assertEquals("app-id", Chartboost.appId);
        assertEquals("app-signature", Chartboost.appSignature);
    }

    @Test
    public void everyActivityLifecycleReachesTheSdk() {
        // After one initialize, an activity built later drives Chartboost's lifecycle methods: it
        // becomes host once resumed and is cleared on destroy.
        interstitial.initialize("Test", "app-id", true, activity);
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create().start().resume();
        assertSame(controller.get(), Chartboost.hostActivity);
        controller.pause().stop().destroy();
        assertNull(Chartboost.hostActivity);
    }

    @Test
    public void emptyAppIdFailsTheLoad() {
        // Overrides setUp's ids before initializing, so every cache request is answered with a
        // failure.
        setAdIDs("");
        interstitial.initialize("Test", "", true, activity);
        interstitial.requestAd(PLACEHOLDER);
        idle();
        assertEquals(RequestState.Failed, interstitial.isAdLoaded);
        assertEquals(List.of("onAdLoadFailed CHARTBOOST INTERSTITIAL"), listener.events);
        assertFalse(interstitial.isAdAvailable(PLACEHOLDER));
        assertFalse(interstitial.showAd(activity));
    }
}
