/*
 * Sealed set of feed results: an error with a message and an optional ErrorResponse, a completed
 * list of FeedItem, or a list of type strings.
 */
package feed.state

import com.evrinex.core.common.model.error.ErrorResponse
import com.evrinex.core.feed.refactor.model.FeedItem

sealed class FeedState {

    data class Error(val message: String, val error: ErrorResponse? = null) : FeedState()

    data class FeedCompleted(val items: List<FeedItem>) : FeedState()

    data class GetTypes(val types: List<String>) : FeedState()

}
