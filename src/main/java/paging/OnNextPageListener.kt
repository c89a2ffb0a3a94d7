package paging

/**
 * Asked by a list's load-more row for the next page.
 */
interface OnNextPageListener {
    fun onNextPage()
}
