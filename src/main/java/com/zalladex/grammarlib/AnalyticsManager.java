package com.zalladex.grammarlib;

/**
 * Entry point of the app's analytics; this build sends no events.
 */
public class AnalyticsManager {
    private static AnalyticsManager instance;

    public static AnalyticsManager getInstance() {
        if (instance == null)
            instance = new AnalyticsManager();
        return instance;
    }
}
