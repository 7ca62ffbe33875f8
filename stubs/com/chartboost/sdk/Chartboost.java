/*
 * Static fields link the calls: startWithAppId must come before a cache request for it to succeed,
 * a show draws on the current host activity, and each show consumes its cached location.
 */
package com.chartboost.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Chartboost SDK (see README), not the SDK itself: it keeps what it is given in
 * static fields, answers cache requests through the delegate on the main looper, and shows a
 * cached ad as a plain dialog on the host activity.
 */
public class Chartboost {

    public enum CBPIDataUseConsent { YES_BEHAVIORAL, NO_BEHAVIORAL }

    /** No dashboard sets a reward here; a watched video earns this much. */
    private static final int REWARD = 1;

    public static String appId;
    public static String appSignature;
    public static CBPIDataUseConsent piDataUseConsent;
    public static CBLogging.Level loggingLevel;
    public static ChartboostDelegate delegate;
    public static boolean activityCallbacks;
    /** The last activity passed to onCreate, onStart or onResume, until its onDestroy. */
    public static Activity hostActivity;

    private static final Set<String> interstitials = new HashSet<>();
    private static final Set<String> rewardedVideos = new HashSet<>();

    public static void setPIDataUseConsent(Context context, CBPIDataUseConsent consent) {
        piDataUseConsent = consent;
    }

    /**
     * Unlike the SDK, which starts a session with its servers, this only stores the id and
     * signature, checks neither, and forgets every cached location.
     */
    public static void startWithAppId(Activity activity, String id, String signature) {
        appId = id;
        appSignature = signature;
        interstitials.clear();
        rewardedVideos.clear();
    }

    public static void setLoggingLevel(CBLogging.Level level) {
        loggingLevel = level;
    }

    public static void setDelegate(ChartboostDelegate chartboostDelegate) {
        delegate = chartboostDelegate;
    }

    public static void setActivityCallbacks(boolean enabled) {
        activityCallbacks = enabled;
    }

    public static void onCreate(Activity activity) {
        hostActivity = activity;
    }

    public static void onStart(Activity activity) {
        hostActivity = activity;
    }

    public static void onResume(Activity activity) {
        hostActivity = activity;
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
        if (activity == hostActivity)
            hostActivity = null;
    }

    /**
     * No network request is made; the cache succeeds whenever id and signature are non-empty.
     */
    public static void cacheInterstitial(final String location) {
        post(() -> {
            if (hasSession()) {
                interstitials.add(location);
                delegate.didCacheInterstitial(location);
            } else
                delegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.SESSION_NOT_STARTED);
        });
    }

    public static void cacheRewardedVideo(final String location) {
        post(() -> {
            if (hasSession()) {
                rewardedVideos.add(location);
                delegate.didCacheRewardedVideo(location);
            } else
                delegate.didFailToLoadRewardedVideo(location, CBError.CBImpressionError.SESSION_NOT_STARTED);
        });
    }

    public static boolean hasInterstitial(String location) {
        return interstitials.contains(location);
    }

    public static boolean hasRewardedVideo(String location) {
        return rewardedVideos.contains(location);
    }

    public static void showInterstitial(final String location) {
        if (hasInterstitial(location) && delegate.shouldDisplayInterstitial(location)) {
            interstitials.remove(location);
            show("Interstitial " + location, () -> delegate.didClickInterstitial(location), () -> {
                delegate.didDismissInterstitial(location);
                delegate.didCloseInterstitial(location);
            });
            delegate.didDisplayInterstitial(location);
        }
    }

    public static void showRewardedVideo(final String location) {
        if (hasRewardedVideo(location) && delegate.shouldDisplayRewardedVideo(location)) {
            rewardedVideos.remove(location);
            show("Rewarded video " + location, () -> delegate.didClickRewardedVideo(location), () -> {
                delegate.didCompleteRewardedVideo(location, REWARD);
                delegate.didDismissRewardedVideo(location);
                delegate.didCloseRewardedVideo(location);
            });
            delegate.didDisplayRewardedVideo(location);
        }
    }

    private static boolean hasSession() {
        return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appSignature);
    }

    /** Answers later, as the SDK does, to whichever delegate is set by then. */
    private static void post(final Runnable answer) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (delegate != null)
                answer.run();
        });
    }

    private static void show(String text, final Runnable onClick, final Runnable onClose) {
        TextView view = new TextView(hostActivity);
        view.setText(text);
        view.setOnClickListener(v -> onClick.run());
        Dialog dialog = new Dialog(hostActivity);
        dialog.setOwnerActivity(hostActivity);
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> onClose.run());
        dialog.show();
    }
}
