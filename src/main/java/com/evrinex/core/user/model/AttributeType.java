/*
 * Value types for a custom user attribute, covering text, text area, URL, date and date-time
 * pickers, integer, float, boolean and telephone, plus UNKNOWN. The constants are also exposed as
 * a Kotlin EnumEntries list.
 */
package com.evrinex.core.user.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AttributeType {
    CUSTOM_ATTRIBUTE_TYPE_TEXT,
    CUSTOM_ATTRIBUTE_TYPE_TEXT_AREA,
    CUSTOM_ATTRIBUTE_TYPE_URL,
    CUSTOM_ATTRIBUTE_TYPE_DATE_PICKER,
    CUSTOM_ATTRIBUTE_TYPE_DATE_TIME_PICKER,
    CUSTOM_ATTRIBUTE_TYPE_INTEGER,
    CUSTOM_ATTRIBUTE_TYPE_FLOAT,
    CUSTOM_ATTRIBUTE_TYPE_BOOLEAN,
    CUSTOM_ATTRIBUTE_TYPE_TEL,
    UNKNOWN;

    /**
     * Created once from values() when the class initializes, so each getEntries call returns this
     * same list.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
