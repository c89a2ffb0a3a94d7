/*
 * Four item kinds, GLOBAL, PERSONAL, SHARED and UNKNOWN, with an entries list built once from
 * values().
 */
package com.evrinex.core.torvovia.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DLType {
    GLOBAL,
    PERSONAL,
    SHARED,
    UNKNOWN;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
