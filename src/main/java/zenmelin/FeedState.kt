package zenmelin

sealed class FeedState {
  data class FeedLoaded(val feed: List<ZenmeLinItem>, val scrollToTop: Boolean) : FeedState()
  /**
   * Error keeps a feed list alongside a message that may be null.
   */
  data class Error(val message: String?, val feed: List<ZenmeLinItem>) : FeedState()
  data object FeedLoading : FeedState()
  data object NoData : FeedState()
  data object Loading : FeedState()
}
