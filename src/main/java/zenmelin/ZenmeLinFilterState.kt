package zenmelin

/**
 * The company filter of the feed: the companies that can be picked (Loaded) and the ones picked
 * now (Companies), which title the filter chip.
 */
sealed class ZenmeLinFilterState {
  data class Loaded(val companies: List<ZenmeLinFilter>) : ZenmeLinFilterState()

  data class Companies(val companies: List<ZenmeLinFilter>) : ZenmeLinFilterState()
}
