/*
 * Enum of contact method kinds, CONVERSATION or UNKNOWN, with entries built once from values().
 */
package com.evrinex.core.dashboard.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ContactMethodType {
    CONVERSATION,
    UNKNOWN;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
