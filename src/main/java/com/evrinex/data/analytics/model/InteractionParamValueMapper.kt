/*
 * Turns each InteractionParamValue into the literal value string sent with analytics parameters.
 * Screen name entries become human-readable titles, while section entries become snake_case keys.
 * Several distinct sections map to the same key, so detail screens are reported under their parent
 * area. As with the other mappers, the when has no else branch, so each new entry must be given a
 * string here.
 */
package com.evrinex.data.analytics.model

import com.evrinex.core.analytics.model.InteractionParamValue

/**
 * Maps an [InteractionParamValue] to its string value used in analytics.
 */
fun InteractionParamValue.toAnalyticsParamValue(): String = when (this) {
    // These two values are lower-case phrases with spaces, not the snake_case event names that
    // toAnalyticsEvent produces for the matching events.
    InteractionParamValue.VIEW_DL_ITEM -> "view DL item"
    InteractionParamValue.DOWNLOAD_DL_ITEM -> "download DL item"
    InteractionParamValue.MOBILE -> "Mobile"

    // Screen name values
    InteractionParamValue.SCREEN_NAME_HOME_PAGE -> "Homepage"
    // Screen names are not derived from the entry name; for example, SCREEN_NAME_DL gives "Digital
    // library", so the text must be matched exactly as written.
    InteractionParamValue.SCREEN_NAME_PROGRESS -> "Progress"
    InteractionParamValue.SCREEN_NAME_LEADERBOARDS -> "Leaderboards"
    InteractionParamValue.SCREEN_NAME_DL -> "Digital library"
    InteractionParamValue.SCREEN_NAME_COMMUNITIES -> "Communities"
    InteractionParamValue.SCREEN_NAME_DISCUSSIONS -> "Discussions"
    InteractionParamValue.SCREEN_NAME_FAQ -> "FAQ"
    InteractionParamValue.SCREEN_NAME_CONTACT_US -> "Contact us"
    InteractionParamValue.SCREEN_NAME_PREFERENCES -> "Preferences"
    InteractionParamValue.SCREEN_NAME_EDIT_PROFILE -> "Edit profile"
    InteractionParamValue.SCREEN_NAME_MANAGEMENT -> "Management"
    InteractionParamValue.SCREEN_NAME_PENDING_POINTS -> "Pending points"
    InteractionParamValue.SCREEN_NAME_SEARCH -> "Search"
    InteractionParamValue.SCREEN_NAME_REPORTS -> "Reports"
    InteractionParamValue.SCREEN_NAME_TASK_PROGRAMS -> "Task programs"
    InteractionParamValue.SCREEN_NAME_CONVERSATIONS -> "Conversations"
    InteractionParamValue.SCREEN_NAME_EDIT_SECURITY -> "Edit security"
    InteractionParamValue.SCREEN_NAME_EDIT_NOTIFICATIONS -> "Edit notifications"
    // The three notification sub-screens share a "Notifications: " prefix, while
    // SCREEN_NAME_NOTIFICATIONS below is the bare "Notifications".
    InteractionParamValue.SCREEN_NAME_NOTIFICATIONS_NOTIFICATION_CENTER -> "Notifications: Notification center"
    InteractionParamValue.SCREEN_NAME_NOTIFICATIONS_EMAILS -> "Notifications: Emails"
    InteractionParamValue.SCREEN_NAME_NOTIFICATIONS_PUSH_NOTIFICATIONS -> "Notifications: Push notifications"
    InteractionParamValue.SCREEN_NAME_EDIT_SOCIAL_ACCOUNTS -> "Edit social accounts"
    InteractionParamValue.SCREEN_NAME_NOTIFICATIONS -> "Notifications"
    InteractionParamValue.SCREEN_NAME_OPPORTUNITIES -> "Opportunities"
    InteractionParamValue.SCREEN_NAME_CONTACT_LIST -> "Contacts list"
    InteractionParamValue.SCREEN_NAME_CREATE_CONTACT -> "Create contact"
    InteractionParamValue.SCREEN_NAME_IMPORT_CONTACTS -> "Import contacts"
    InteractionParamValue.SCREEN_NAME_EDIT_CONTACT -> "Edit contact"
    InteractionParamValue.SCREEN_NAME_CONTACT_CARD -> "Contact card"
    InteractionParamValue.SCREEN_NAME_SALES_SCRIPT -> "Sales scripts"
    InteractionParamValue.SCREEN_NAME_TODO_LIST -> "To-Do list"
    InteractionParamValue.SCREEN_NAME_WIDGET_DETAILS -> "Widget details"
    // SCREEN_NAME_DASHBOARD_WIDGET reports "Dashboard details", and SCREEN_NAME_INVITATION_FORM
    // below reports "Enrolment link form".
    InteractionParamValue.SCREEN_NAME_DASHBOARD_WIDGET -> "Dashboard details"
    InteractionParamValue.SCREEN_NAME_ORDER_DETAILS -> "Order details"
    InteractionParamValue.SCREEN_NAME_INVITATION_FORM -> "Enrolment link form"

    // Section values
    InteractionParamValue.SECTION_HOME_PAGE -> "homepage"
    // Program details and the task programs list both report "task_programs", so the section value
    // alone cannot separate them.
    InteractionParamValue.SECTION_PROGRAM_DETAILS -> "task_programs"
    InteractionParamValue.SECTION_TASK_DETAILS -> "tasks"
    InteractionParamValue.SECTION_PROGRESS -> "progress"
    InteractionParamValue.SECTION_LEADERBOARDS -> "leaderboards"
    InteractionParamValue.SECTION_LEADERBOARD_DETAILS -> "leaderboards"
    // Folder and item detail screens collapse into the library's "digital_library" section, just
    // as leaderboard, community and discussion details do around them.
    InteractionParamValue.SECTION_DL -> "digital_library"
    InteractionParamValue.SECTION_DL_FOLDER_DETAILS -> "digital_library"
    InteractionParamValue.SECTION_DL_ITEM_DETAILS -> "digital_library"
    InteractionParamValue.SECTION_COMMUNITIES -> "communities"
    InteractionParamValue.SECTION_COMMUNITY_DETAILS -> "communities"
    InteractionParamValue.SECTION_DISCUSSIONS -> "discussions"
    InteractionParamValue.SECTION_DISCUSSION_DETAILS -> "discussions"
    // Both FAQ sections give "help", not "faq".
    InteractionParamValue.SECTION_FAQ -> "help"
    InteractionParamValue.SECTION_ADDITIONAL_FAQ -> "help"
    InteractionParamValue.SECTION_CONTACT_US -> "contact_us"
    InteractionParamValue.SECTION_PREFERENCES -> "preferences"
    // Edit profile reports under "preferences" and pending points under "management", the sections
    // of their parent screens.
    InteractionParamValue.SECTION_EDIT_PROFILE -> "preferences"
    InteractionParamValue.SECTION_MANAGEMENT -> "management"
    InteractionParamValue.SECTION_PENDING_POINTS -> "management"
    InteractionParamValue.SECTION_CUSTOM_MENU_ITEM -> "custom_menu_item"
    InteractionParamValue.SECTION_SEARCH -> "search"
    InteractionParamValue.SECTION_METRICS -> "metrics"
    InteractionParamValue.SECTION_TASK_PROGRAMS -> "task_programs"
    InteractionParamValue.SECTION_CONVERSATIONS -> "conversations"
    InteractionParamValue.SECTION_NOTIFICATIONS -> "notifications"
    // Sections with the torvefen prefix keep that prefix in their value, giving four distinct
    // keys.
    InteractionParamValue.SECTION_TORVEFEN_NAVIGATION -> "torvefen_navigation"
    InteractionParamValue.SECTION_TORVEFEN_CONTACTS -> "torvefen_contacts"
    InteractionParamValue.SECTION_TORVEFEN_SALES_SCRIPTS -> "torvefen_sales_scripts"
    InteractionParamValue.SECTION_TORVEFEN_TODOS -> "torvefen_todos"
    InteractionParamValue.SECTION_WIDGET_DETAILS -> "widget_details"
    InteractionParamValue.SECTION_DASHBOARD_WIDGET -> "dashboard_widget"
}
