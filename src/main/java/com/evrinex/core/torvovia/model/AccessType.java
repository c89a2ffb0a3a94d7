/*
 * Three access states, GRANTED, DENIED and UNKNOWN; getEntries returns one list built from
 * values() when the class loads.
 */
package com.evrinex.core.torvovia.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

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
