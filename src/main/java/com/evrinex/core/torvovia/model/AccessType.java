package com.evrinex.core.torvovia.model;

import qp.EnumEntries;
import qp.EnumEntriesKt;

/**
 * Passed to getInternalAccessUsers and updateUserAccess in TorvoViaRepository.
 */
public enum AccessType {
    GRANTED,
    DENIED,
    UNKNOWN;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
