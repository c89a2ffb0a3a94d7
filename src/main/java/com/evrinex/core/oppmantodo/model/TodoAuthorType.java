package com.evrinex.core.oppmantodo.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TodoAuthorType {
    SYSTEM,
    MANUAL;

    /**
     * Built once from values() when the class initializes, so getEntries hands back the same list
     * each call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
