/*
 * Turns user actions on DL items into interaction events for the injected EvrinexAnalytics, with
 * one suspend method per action. Each method moves the call onto Dispatchers.IO, names a fixed
 * InteractionEvent and forwards the caller's Bundle unchanged. No state is kept between calls.
 */
package com.evrinex.core.analytics.interactor

import android.os.Bundle
import com.evrinex.core.analytics.model.InteractionEvent
import com.evrinex.core.analytics.repository.EvrinexAnalytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DLAnalytics(private val analytics: EvrinexAnalytics) {

    /**
     * This is the only method whose event can be chosen: it defaults to VIEW_DL_ITEM, but any
     * other value, including an explicit null, goes straight to sendInteractionEvent.
     */
    suspend fun logDLItemView(
        params: Bundle?,
        event: InteractionEvent? = InteractionEvent.VIEW_DL_ITEM
    ) {
        // withContext suspends the caller until sendInteractionEvent returns, and any exception it
        // throws is rethrown to the caller.
        withContext(Dispatchers.IO) {
            analytics.sendInteractionEvent(
                event = event,
                bundle = params
            )
        }
    }

    suspend fun logDLItemPublicShare(params: Bundle?) {
        withContext(Dispatchers.IO) {
            analytics.sendInteractionEvent(
                event = InteractionEvent.PUBLIC_SHARE_DL_ITEM,
                bundle = params
            )
        }
    }

    suspend fun logDLItemInternalShare(params: Bundle?) {
        withContext(Dispatchers.IO) {
            analytics.sendInteractionEvent(
                event = InteractionEvent.INTERNAL_SHARE_DL_ITEM,
                bundle = params
            )
        }
    }

    suspend fun logDLItemDownload(params: Bundle?) {
        withContext(Dispatchers.IO) {
            analytics.sendInteractionEvent(
                event = InteractionEvent.DOWNLOAD_DL_ITEM,
                bundle = params
            )
        }
    }

    suspend fun logDLItemCopySalesScriptContent(params: Bundle?) {
        withContext(Dispatchers.IO) {
            analytics.sendInteractionEvent(
                event = InteractionEvent.COPY_CONTENT_SALES_SCRIPT,
                bundle = params
            )
        }
    }
}
