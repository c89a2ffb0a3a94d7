/*
 * Two-value enum, TASKS or CHANNELS, with an entries list built once from values().
 */
package com.evrinex.core.config.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum HomepageType {
    TASKS,
    CHANNELS;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
