/*
 * Names the 17 parameter keys attached to interaction events; several share names with
 * CustomDimension constants, yet they are distinct enum types and never compare equal.
 */
package com.evrinex.core.analytics.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum InteractionParam {
    BADGE_NAME,
    EVENT_ACTION,
    EVENT_CATEGORY,
    EVENT_LABEL,
    EVENT_VALUE,
    TIMESTAMP,
    FOLDER_NAME,
    SECTION,
    TAB_NAME,
    SEARCH_TERM,
    SEARCH_COUNT,
    RANK_TOTAL,
    RANK_CATEGORY,
    ITEM_TITLE,
    LINK_URL,
    TRANSPORT_TYPE,
    ADD_CONTEXT;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
