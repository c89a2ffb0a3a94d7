package com.evrinex.core.analytics.model;

import qp.a_2;
import qp.b_2;

/**
 * Several names match CustomDimension constants, but the enums are distinct types. Any mapping
 * between them has to go through name() or explicit code.
 */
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

    private static final a_2 $ENTRIES = b_2.a(values());

    public static a_2 getEntries() {
        return $ENTRIES;
    }
}
