/*
 * Walks through what an app does: register both adapters with DraviZa, give each its ids and
 * initialize it, then request, show, click and dismiss one ad per adapter in turn. Output comes
 * from two prints of the load state per adapter and from RecordingListener printing each event.
 * Unlike the tests, it resets no singletons first.
 */
package com.draviza.mediation.chartboost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;

import com.draviza.mediation.AdNetwork;
import com.draviza.mediation.DraviZa;
import com.draviza.mediation.constants.AdNetworkName;
import com.draviza.mediation.constants.PlaceholderName;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * What an app does with the two adapters: run with mvn -q test -Dtest=Example. Asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DraviZa.Instance().initialize(activity, new RecordingListener());
        CAChartBoost interstitial = new CAChartBoost();
        CAChartBoostRewardedVideo rewardedVideo = new CAChartBoostRewardedVideo();
        DraviZa.Instance().addAdNetwork(AdNetworkName.CHARTBOOST, interstitial);
        DraviZa.Instance().addAdNetwork(AdNetworkName.CHARTBOOSTREWARDEDVIDEO, rewardedVideo);
        for (AdNetwork adNetwork : new AdNetwork[] {interstitial, rewardedVideo}) {
            adNetwork.adIDs.put("appID", "example-app-id");
            adNetwork.adIDs.put("adUnitID", "example-app-signature");
            adNetwork.initialize("Example", "example-app-id", true, activity);
        }
        for (AdNetwork adNetwork : new AdNetwork[] {interstitial, rewardedVideo}) {
            adNetwork.requestAd(PlaceholderName.Default);
            // Prints Requested, and after idling, Completed once the cache answer has arrived.
            System.out.println("isAdLoaded " + adNetwork.isAdLoaded);
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("isAdLoaded " + adNetwork.isAdLoaded);
            // Shows on the same activity used for initialize; the returned flag is not checked.
            adNetwork.showAd(activity);
            shadowOf(Looper.getMainLooper()).idle();
            // The latest dialog is this adapter's ad; clicking its view and dismissing it make the
            // listener print click, the completion for the rewarded video, and close.
            Dialog ad = ShadowDialog.getLatestDialog();
            ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0).performClick();
            ad.dismiss();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
