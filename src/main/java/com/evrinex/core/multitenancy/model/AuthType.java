package com.evrinex.core.multitenancy.model;

import qp.EnumEntries;
import qp.EnumEntriesKt;

public enum AuthType {
    SAML,
    LOGIN;

    /**
     * Built once from values(), so entry order follows declaration order: SAML, then LOGIN.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
