package com.brisavel.MyMatrixFamily.utils;

/**
 * Records user events. No analytics service is connected; each event goes to the log.
 */
public class AnalyticsTracker {
    private static AnalyticsTracker sInstance;

    private AnalyticsTracker() {
    }

    public static synchronized AnalyticsTracker getInstance() {
        if (sInstance == null) {
            sInstance = new AnalyticsTracker();
        }
        return sInstance;
    }

    /**
     * Logs the event as "category / action / label".
     */
    public void trackEvent(String category, String action, String label) {
        AppLogger.getInstance(AnalyticsTracker.class).Log(category + " / " + action + " / " + label);
    }
}
