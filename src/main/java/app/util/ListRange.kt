package app.util

/**
 * Removes elements in [range] (inclusive) from this list and returns the same list.
 */
fun <T> MutableList<T>.removeRange(range: IntRange): MutableList<T> {
    // Removes from the top index down so earlier removals never shift the indices still pending.
    for (i in range.last downTo range.first) {
        removeAt(i)
    }
    return this
}
