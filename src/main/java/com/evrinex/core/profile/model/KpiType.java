/*
 * Kinds of profile KPI values, with KPI_TYPE_UNKNOWN as one of the constants. The constants are
 * also exposed through a Kotlin EnumEntries list that is built once.
 */
package com.evrinex.core.profile.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum KpiType {
    KPI_TYPE_POINTS,
    KPI_TYPE_BADGE,
    KPI_TYPE_COMPLETED_TASKS,
    KPI_TYPE_REWARDS_EARNED,
    KPI_TYPE_UNKNOWN;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
