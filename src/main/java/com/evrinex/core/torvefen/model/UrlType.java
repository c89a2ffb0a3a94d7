/*
 * Names the three social sites a URL can belong to; getEntries returns one list built once from
 * values().
 */
package com.evrinex.core.torvefen.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum UrlType {
    INSTAGRAM,
    LINKEDIN,
    FACEBOOK;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
