/*
 * Filter kinds passed as filterType to the DashboardRepository level-filter lookups; entries are
 * built once from values().
 */
package com.evrinex.core.dashboard.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DashboardFilterType {
    ENROLLER_NAME,
    ENROLLER_HIGHEST_LEVEL,
    USER_HIGHEST_LEVEL;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
