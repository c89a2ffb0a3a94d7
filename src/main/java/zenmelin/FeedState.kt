package zenmelin

import com.evrinex.evrinex.miteRio.model.FeedUIModel

sealed class FeedState {
  /**
   * scrollToTop is set when the list was replaced rather than extended, so the screen scrolls back
   * to the first post.
   */
  data class Loaded(val feed: List<FeedUIModel>, val scrollToTop: Boolean) : FeedState()
  /**
   * Error keeps a feed list alongside a message that may be null.
   */
  data class Error(val message: String?, val feed: List<FeedUIModel>) : FeedState()
  data object LoadingIdle : FeedState()
  data object NoData : FeedState()
  data object Loading : FeedState()
}
