/*
 * Sort orders passed as sortOrder to EnrollmentRepository.getEnrollments; entries are built once
 * from values().
 */
package com.evrinex.core.enrollment.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BravoZaOrder {
    DATE_INVITED,
    EXPIRATION_DATE,
    PENDING_FIRST,
    SHOPPED_FIRST;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
