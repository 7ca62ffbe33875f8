package com.draviza.mediation.constants;

/**
 * Load state of an adapter's last request.
 */
public enum RequestState {
    /**
     * The tests expect Requested right after requestAd, then Completed or Failed once the main
     * looper runs.
     */
    Requested, Failed, Completed
}
