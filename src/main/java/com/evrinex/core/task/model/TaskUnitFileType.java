/*
 * Three file kinds for a task unit, PDF_FILE, FILE and IMAGE, also exposed as a Kotlin EnumEntries
 * list.
 */
package com.evrinex.core.task.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TaskUnitFileType {
    PDF_FILE,
    FILE,
    IMAGE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
