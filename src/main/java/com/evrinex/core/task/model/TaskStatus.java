/*
 * Task states ACTIVE, ARCHIVED, DRAFT and EXPIRED, plus UNKNOWN, also exposed as a Kotlin
 * EnumEntries list.
 */
package com.evrinex.core.task.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TaskStatus {
    ACTIVE,
    ARCHIVED,
    DRAFT,
    EXPIRED,
    UNKNOWN;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
