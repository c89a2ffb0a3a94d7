package com.evrinex.data.analytics.model

import com.evrinex.core.analytics.model.InteractionEvent

const val EVENT_CATEGORY_DL_ITEM = "dl_item"

/**
 * Returned by toCategory for SEND_TO_CONTACT_SALES_SCRIPT, VIEW_SALES_SCRIPT and
 * COPY_CONTENT_SALES_SCRIPT, so changing this value moves all three into a new category together.
 */
const val EVENT_CATEGORY_SALES_SCRIPT = "sales_script"

/**
 * Maps an [InteractionEvent] to the analytics action string.
 */
fun InteractionEvent.toAction(): String = when (this) {
    // Actions repeat across features ("view" here and again for sales scripts and to-do items), so
    // an action identifies the event only together with the category from toCategory.
    InteractionEvent.VIEW_DL_ITEM -> "view"
    // Same "download" action as DOWNLOAD_BADGE_DIPLOMA; toCategory tells them apart as "DL_item"
    // and "badge".
    InteractionEvent.DOWNLOAD_DL_ITEM -> "download"
    // Shares "open" with VIEW_FULL_WIDGET, whose category is "widget" instead of
    // "facebook_chatbot".
    InteractionEvent.OPEN_FACEBOOK_CHATBOT -> "open"
    InteractionEvent.DOWNLOAD_BADGE_DIPLOMA -> "download"
    InteractionEvent.FIVE_MIN_SESSION -> "spend_five_min"
    InteractionEvent.INTERNAL_SHARE_DL_ITEM -> "internal_share"
    InteractionEvent.PUBLIC_SHARE_DL_ITEM -> "public_share"
    InteractionEvent.SCREEN_VIEW -> "screen_view"
    InteractionEvent.SEARCH_RESULTS -> "search"
    // Shares "click" with LINK_WIDGET; the categories "homepage_banner" and "link_widget" separate
    // them.
    InteractionEvent.HOMEPAGE_BANNER_CLICK -> "click"
    // Both send-to-contact events give one action; their categories differ, "sales_script" versus
    // "DL_item".
    InteractionEvent.SEND_TO_CONTACT_SALES_SCRIPT,
    InteractionEvent.SEND_TO_CONTACT_DL_ITEM,
    -> "send_to_contact"
    // Outreach, to-do and enrollment events all map to "complete" and "decline" and are split only
    // by category.
    InteractionEvent.COMPLETE_OUTREACH_EVENT -> "complete"
    InteractionEvent.DECLINE_OUTREACH_EVENT -> "decline"
    InteractionEvent.VIEW_SALES_SCRIPT,
    InteractionEvent.VIEW_TODO_ITEM,
    -> "view"
    InteractionEvent.COMPLETE_TODO_ITEM -> "complete"
    InteractionEvent.DECLINE_TODO_ITEM -> "decline"
    InteractionEvent.START_CREATE_CONTACT -> "start_create"
    InteractionEvent.COMPLETE_CREATE_CONTACT -> "complete_create"
    InteractionEvent.START_IMPORT_CONTACTS -> "start_import"
    InteractionEvent.COMPLETE_IMPORT_CONTACTS -> "complete_import"
    InteractionEvent.EDIT_CONTACT -> "edit"
    InteractionEvent.DELETE_CONTACT -> "delete"
    // Type and label filters give one action here but separate event names in toAnalyticsEvent.
    InteractionEvent.FILTER_CONTACTS_TYPE,
    InteractionEvent.FILTER_CONTACTS_LABEL,
    -> "filter_contacts"
    InteractionEvent.OPEN_CONTACT_CHANNEL -> "outreach"
    InteractionEvent.VIEW_FULL_WIDGET -> "open"
    InteractionEvent.WIDGET_DASHBOARD_OVERVIEW -> "open_overview"
    InteractionEvent.WIDGET_DASHBOARD_FILTER -> "view_filter_preset"
    InteractionEvent.WIDGET_DASHBOARD_CONTACT -> "contact_customer"
    InteractionEvent.LINK_WIDGET -> "click"
    InteractionEvent.START_ENROLLMENT -> "start"
    InteractionEvent.SUBMIT_ENROLLMENT_FORM -> "form_submit"
    InteractionEvent.SHARE_ENROLLMENT -> "share"
    InteractionEvent.RESEND_ENROLLMENT -> "reshare"
    InteractionEvent.COMPLETE_ENROLLMENT -> "complete"
    InteractionEvent.DECLINE_ENROLLMENT -> "decline"
    InteractionEvent.COPY_CONTENT_SALES_SCRIPT -> "copy_content"
}

/**
 * Maps an [InteractionEvent] to the analytics event name.
 */
fun InteractionEvent.toAnalyticsEvent(): String = when (this) {
    // Unlike actions and categories, every entry gets its own event name, so this is the only
    // mapper whose result identifies the event by itself; the DL prefix stays upper case inside
    // these names.
    InteractionEvent.VIEW_DL_ITEM -> "view_DL_item"
    InteractionEvent.DOWNLOAD_DL_ITEM -> "download_DL_item"
    InteractionEvent.OPEN_FACEBOOK_CHATBOT -> "open_facebook_chatbot"
    InteractionEvent.DOWNLOAD_BADGE_DIPLOMA -> "download_badge_diploma"
    InteractionEvent.FIVE_MIN_SESSION -> "five_min_session"
    InteractionEvent.INTERNAL_SHARE_DL_ITEM -> "internal_share_DL_item"
    InteractionEvent.PUBLIC_SHARE_DL_ITEM -> "public_share_DL_item"
    InteractionEvent.SCREEN_VIEW -> "screen_view"
    InteractionEvent.SEARCH_RESULTS -> "search_results"
    InteractionEvent.HOMEPAGE_BANNER_CLICK -> "homepage_banner_click"
    InteractionEvent.SEND_TO_CONTACT_SALES_SCRIPT -> "send_to_contact_sales_script"
    InteractionEvent.SEND_TO_CONTACT_DL_ITEM -> "send_to_contact_DL_item"
    InteractionEvent.COMPLETE_OUTREACH_EVENT -> "complete_outreach"
    InteractionEvent.DECLINE_OUTREACH_EVENT -> "decline_outreach"
    InteractionEvent.VIEW_SALES_SCRIPT -> "view_sales_script"
    InteractionEvent.VIEW_TODO_ITEM -> "view_todo_item"
    InteractionEvent.COMPLETE_TODO_ITEM -> "complete_todo_item"
    InteractionEvent.DECLINE_TODO_ITEM -> "decline_todo_item"
    InteractionEvent.START_CREATE_CONTACT -> "start_create_contact"
    InteractionEvent.COMPLETE_CREATE_CONTACT -> "complete_create_contact"
    InteractionEvent.START_IMPORT_CONTACTS -> "start_import_contacts"
    InteractionEvent.COMPLETE_IMPORT_CONTACTS -> "complete_import_contacts"
    InteractionEvent.EDIT_CONTACT -> "edit_contact"
    InteractionEvent.DELETE_CONTACT -> "delete_contact"
    InteractionEvent.FILTER_CONTACTS_TYPE -> "filter_contacts_type"
    InteractionEvent.FILTER_CONTACTS_LABEL -> "filter_contacts_label"
    // The event name here is "open_comm_channel_contact", while toAction gives "outreach" and
    // toCategory gives "contact" for the same entry.
    InteractionEvent.OPEN_CONTACT_CHANNEL -> "open_comm_channel_contact"
    InteractionEvent.VIEW_FULL_WIDGET -> "view_full_widget"
    InteractionEvent.WIDGET_DASHBOARD_OVERVIEW -> "dashboard_widget_open_overview"
    InteractionEvent.WIDGET_DASHBOARD_FILTER -> "dashboard_widget_view_filter_preset"
    InteractionEvent.WIDGET_DASHBOARD_CONTACT -> "dashboard_widget_contact_customer"
    InteractionEvent.LINK_WIDGET -> "click_link_widget"
    // All six enrollment names end in "_enrolment_link", the same text as their shared
    // "enrolment_link" category.
    InteractionEvent.START_ENROLLMENT -> "start_enrolment_link"
    InteractionEvent.SUBMIT_ENROLLMENT_FORM -> "form_submit_enrolment_link"
    InteractionEvent.SHARE_ENROLLMENT -> "share_enrolment_link"
    InteractionEvent.RESEND_ENROLLMENT -> "reshare_enrolment_link"
    InteractionEvent.COMPLETE_ENROLLMENT -> "complete_enrolment_link"
    InteractionEvent.DECLINE_ENROLLMENT -> "decline_enrolment_link"
    InteractionEvent.COPY_CONTENT_SALES_SCRIPT -> "copy_content_sales_script"
}

/**
 * Maps an [InteractionEvent] to the analytics category string.
 */
fun InteractionEvent.toCategory(): String = when (this) {
    // DL item events are spread over three branches: this one, the share events below and
    // SEND_TO_CONTACT_DL_ITEM. Each returns the literal "DL_item" rather than a constant, so all
    // three must change together.
    InteractionEvent.VIEW_DL_ITEM,
    InteractionEvent.DOWNLOAD_DL_ITEM,
    -> "DL_item"

    InteractionEvent.OPEN_FACEBOOK_CHATBOT -> "facebook_chatbot"
    InteractionEvent.DOWNLOAD_BADGE_DIPLOMA -> "badge"
    InteractionEvent.FIVE_MIN_SESSION -> "session"
    InteractionEvent.INTERNAL_SHARE_DL_ITEM,
    InteractionEvent.PUBLIC_SHARE_DL_ITEM,
    -> "DL_item"

    InteractionEvent.SCREEN_VIEW -> "screen_view"
    InteractionEvent.SEARCH_RESULTS -> "search"
    InteractionEvent.HOMEPAGE_BANNER_CLICK -> "homepage_banner"
    InteractionEvent.SEND_TO_CONTACT_SALES_SCRIPT -> EVENT_CATEGORY_SALES_SCRIPT
    InteractionEvent.SEND_TO_CONTACT_DL_ITEM -> "DL_item"
    InteractionEvent.COMPLETE_OUTREACH_EVENT,
    InteractionEvent.DECLINE_OUTREACH_EVENT,
    -> "outreach"

    InteractionEvent.VIEW_SALES_SCRIPT -> EVENT_CATEGORY_SALES_SCRIPT
    InteractionEvent.VIEW_TODO_ITEM,
    InteractionEvent.COMPLETE_TODO_ITEM,
    InteractionEvent.DECLINE_TODO_ITEM,
    -> "todo_item"

    // Contact creation and import share "contacts_list" with the filter events further down, while
    // edits, deletes and channel opens use "contact".
    InteractionEvent.START_CREATE_CONTACT,
    InteractionEvent.COMPLETE_CREATE_CONTACT,
    InteractionEvent.START_IMPORT_CONTACTS,
    InteractionEvent.COMPLETE_IMPORT_CONTACTS,
    -> "contacts_list"

    InteractionEvent.EDIT_CONTACT,
    InteractionEvent.DELETE_CONTACT,
    -> "contact"

    InteractionEvent.FILTER_CONTACTS_TYPE,
    InteractionEvent.FILTER_CONTACTS_LABEL,
    -> "contacts_list"

    InteractionEvent.OPEN_CONTACT_CHANNEL -> "contact"
    InteractionEvent.VIEW_FULL_WIDGET -> "widget"
    // VIEW_FULL_WIDGET above is "widget", which keeps it apart from these three dashboard widget
    // events.
    InteractionEvent.WIDGET_DASHBOARD_OVERVIEW,
    InteractionEvent.WIDGET_DASHBOARD_FILTER,
    InteractionEvent.WIDGET_DASHBOARD_CONTACT,
    -> "dashboard_widget"

    InteractionEvent.LINK_WIDGET -> "link_widget"
    // The six enrollment steps share one category and are told apart by toAction. For example,
    // RESEND_ENROLLMENT gives "reshare" and SHARE_ENROLLMENT gives "share".
    InteractionEvent.START_ENROLLMENT,
    InteractionEvent.SUBMIT_ENROLLMENT_FORM,
    InteractionEvent.SHARE_ENROLLMENT,
    InteractionEvent.RESEND_ENROLLMENT,
    InteractionEvent.COMPLETE_ENROLLMENT,
    InteractionEvent.DECLINE_ENROLLMENT,
    -> "enrolment_link"

    InteractionEvent.COPY_CONTENT_SALES_SCRIPT -> EVENT_CATEGORY_SALES_SCRIPT
}
