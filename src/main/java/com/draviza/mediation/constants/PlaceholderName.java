package com.draviza.mediation.constants;

/**
 * Placements an app asks an adapter for.
 */
public enum PlaceholderName {
    /**
     * The only placement; the tests load and show through it.
     */
    Default
}
