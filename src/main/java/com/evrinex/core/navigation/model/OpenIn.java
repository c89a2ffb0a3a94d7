/*
 * Chooses whether something opens inside the app or in a browser; getEntries returns one list
 * built once from values().
 */
package com.evrinex.core.navigation.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum OpenIn {
    APP,
    BROWSER;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
