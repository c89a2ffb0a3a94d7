/*
 * Maps three to-do item actions (view, complete and decline) to their interaction events and hands
 * each one, with the caller's bundle, to the shared analytics sender on the IO dispatcher.
 */
package com.evrinex.core.analytics.interactor

import android.os.Bundle
import com.evrinex.core.analytics.model.InteractionEvent
import com.evrinex.core.analytics.repository.EvrinexAnalytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Analytics wrapper for To-Do Items events
 */
class ToDoItemsAnalytics(private val analytics: EvrinexAnalytics) {
    suspend fun logViewTodoItem(params: Bundle) {
        withContext(Dispatchers.IO) {
            analytics.sendInteractionEvent(InteractionEvent.VIEW_TODO_ITEM, params)
        }
    }

    suspend fun completeTodoItem(params: Bundle) {
        // As with the view event, the caller suspends until the send on the IO dispatcher returns.
        withContext(Dispatchers.IO) {
            analytics.sendInteractionEvent(InteractionEvent.COMPLETE_TODO_ITEM, params)
        }
    }

    suspend fun declineTodoItem(params: Bundle) {
        withContext(Dispatchers.IO) {
            analytics.sendInteractionEvent(InteractionEvent.DECLINE_TODO_ITEM, params)
        }
    }
}
