/*
 * Names the states a level can be in, ACHIEVED through UPCOMING plus UNKNOWN; getEntries returns
 * one list built once from values().
 */
package com.evrinex.core.newlevel.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LevelState {
    ACHIEVED,
    CURRENT,
    NEXT,
    UPCOMING,
    UNKNOWN;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
