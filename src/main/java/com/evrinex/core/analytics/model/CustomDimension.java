package com.evrinex.core.analytics.model;

import qp.a_2;
import qp.b_2;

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

    /**
     * Built once from values(), so it keeps declaration order and includes any constant added
     * above.
     */
    private static final a_2 $ENTRIES = b_2.a(values());

    public static a_2 getEntries() {
        return $ENTRIES;
    }
}
