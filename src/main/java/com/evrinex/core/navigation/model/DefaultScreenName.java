/*
 * Enumerates the screens that navigation can target by name, ending with UNKNOWN.
 */
package com.evrinex.core.navigation.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DefaultScreenName {
    ACTIVITY,
    COMMUNITIES,
    CONTACT_US,
    CUSTOM_CONTENT,
    CUSTOM_FAQ,
    CUSTOM_REPORT,
    DIGITAL_LIBRARY,
    DISCUSSIONS,
    FAQ,
    HOME,
    LEADERBOARDS,
    MANAGEMENT,
    MESSAGES,
    MORE,
    PROGRESS,
    PREFERENCES,
    REPORTS,
    OPP_MAN,
    SWITCH_COMPANY,
    HELP_CENTER,
    TO_DO_LIST,
    CONTACT_LIST,
    ENROLLMENT_LIST,
    INVENTORY,
    CHANNELS,
    FEED,
    REWARDS,
    OPP_CHATS,
    COMMISSIONS,
    UNKNOWN;

    /**
     * Built once from values(), so getEntries follows declaration order. Appending new constants,
     * rather than reordering them, keeps the ordinals of existing constants unchanged.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
