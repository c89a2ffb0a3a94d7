/*
 * Private constants for the analytics stream name and the platform label.
 */
package com.evrinex.data.analytics;

public final class MelCnAnalyticsImplKt {
    private static final String streamName = "mlc-analytics-shared-dwh-analytics-event";
    private static final String platform = "Android";
}
