/*
 * A lazily created shared logger with one fixed tag.
 */
package com.draviza.mediation;

import android.util.Log;

/**
 * Writes the adapters' calls to Android's log.
 */
public class CALogManager {

    public enum LogType { INFO }

    private static final String TAG = "DraviZa";

    private static CALogManager _instance;

    public static CALogManager Instance() {
        if(_instance==null)
            _instance = new CALogManager();
        return _instance;
    }

    public void Log(LogType logType, String className, String method, String message, String extra) {
        // Example: INFO, "DraviZa", "onAdClick", "CHARTBOOST ", "INTERSTITIAL" logs "INFO
        // DraviZa.onAdClick: CHARTBOOST INTERSTITIAL"; message and extra are joined without a
        // space, so the caller supplies it.
        Log.i(TAG, logType + " " + className + "." + method + ": " + message + extra);
    }
}
