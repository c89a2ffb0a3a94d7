/*
 * Lists eleven analytics dimension keys; getEntries returns one EnumEntries list built once from
 * values(), in declaration order, so every call yields the same instance.
 */
package com.evrinex.core.analytics.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CustomDimension {
    ITEM_TITLE,
    FOLDER_TITLE,
    SEARCH_AS_YOU_TYPE,
    SECTION,
    TAB_NAME,
    PLATFORM,
    RANK_TOTAL,
    RANK_CATEGORY,
    TRANSPORT_TYPE,
    EVENT_LABEL,
    ADD_CONTEXT;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
