/*
 * Gives the snake_case key string under which each InteractionParam is sent to analytics. The when
 * has no else branch, so every InteractionParam entry must be listed here, and a new one fails to
 * compile until it is mapped.
 */
package com.evrinex.data.analytics.model

import com.evrinex.core.analytics.model.InteractionParam

/**
 * Maps an [InteractionParam] key to its analytics key string.
 */
fun InteractionParam.toAnalyticsParam(): String = when (this) {
    // Every key here is the entry name in lower case; for example, RANK_CATEGORY becomes
    // "rank_category".
    InteractionParam.BADGE_NAME -> "badge_name"
    InteractionParam.EVENT_ACTION -> "event_action"
    InteractionParam.EVENT_CATEGORY -> "event_category"
    InteractionParam.EVENT_LABEL -> "event_label"
    InteractionParam.EVENT_VALUE -> "event_value"
    InteractionParam.TIMESTAMP -> "timestamp"
    InteractionParam.FOLDER_NAME -> "folder_name"
    InteractionParam.SECTION -> "section"
    InteractionParam.TAB_NAME -> "tab_name"
    InteractionParam.SEARCH_TERM -> "search_term"
    InteractionParam.SEARCH_COUNT -> "search_count"
    InteractionParam.ITEM_TITLE -> "item_title"
    InteractionParam.ADD_CONTEXT -> "add_context"
    InteractionParam.RANK_TOTAL -> "rank_total"
    InteractionParam.RANK_CATEGORY -> "rank_category"
    InteractionParam.TRANSPORT_TYPE -> "transport_type"
    InteractionParam.LINK_URL -> "link_url"
}
