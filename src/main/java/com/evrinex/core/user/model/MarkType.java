/*
 * Marks for a user item, FAVORITE, LAST_VIEW or UNKNOWN, also exposed as a Kotlin EnumEntries
 * list.
 */
package com.evrinex.core.user.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MarkType {
    FAVORITE,
    LAST_VIEW,
    UNKNOWN;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
