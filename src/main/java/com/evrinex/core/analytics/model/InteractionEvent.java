/*
 * Enumerates the 39 user interactions the analytics layer can record, from content views and
 * shares through contact, widget and enrollment actions. Ordinals follow declaration order, so
 * inserting a constant mid-list shifts every later ordinal.
 */
package com.evrinex.core.analytics.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum InteractionEvent {
    VIEW_DL_ITEM,
    DOWNLOAD_DL_ITEM,
    OPEN_FACEBOOK_CHATBOT,
    DOWNLOAD_BADGE_DIPLOMA,
    FIVE_MIN_SESSION,
    INTERNAL_SHARE_DL_ITEM,
    PUBLIC_SHARE_DL_ITEM,
    SCREEN_VIEW,
    SEARCH_RESULTS,
    HOMEPAGE_BANNER_CLICK,
    SEND_TO_CONTACT_SALES_SCRIPT,
    SEND_TO_CONTACT_DL_ITEM,
    COMPLETE_OUTREACH_EVENT,
    DECLINE_OUTREACH_EVENT,
    VIEW_SALES_SCRIPT,
    VIEW_TODO_ITEM,
    COMPLETE_TODO_ITEM,
    DECLINE_TODO_ITEM,
    START_CREATE_CONTACT,
    COMPLETE_CREATE_CONTACT,
    START_IMPORT_CONTACTS,
    COMPLETE_IMPORT_CONTACTS,
    EDIT_CONTACT,
    DELETE_CONTACT,
    FILTER_CONTACTS_TYPE,
    FILTER_CONTACTS_LABEL,
    OPEN_CONTACT_CHANNEL,
    VIEW_FULL_WIDGET,
    WIDGET_DASHBOARD_OVERVIEW,
    WIDGET_DASHBOARD_FILTER,
    WIDGET_DASHBOARD_CONTACT,
    LINK_WIDGET,
    START_ENROLLMENT,
    SUBMIT_ENROLLMENT_FORM,
    SHARE_ENROLLMENT,
    RESEND_ENROLLMENT,
    COMPLETE_ENROLLMENT,
    DECLINE_ENROLLMENT,
    COPY_CONTENT_SALES_SCRIPT;

    /**
     * values() builds a fresh array on each call; wrapping it once here lets getEntries hand back
     * one shared list instead of rebuilding it per call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
