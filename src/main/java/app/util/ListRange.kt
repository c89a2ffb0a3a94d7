package app.util

import dq.c_2

/**
 * Removes elements in [range] (inclusive) from this list and returns the same list.
 */
fun <T> MutableList<T>.removeRange(range: c_2): MutableList<T> {
    // Removes from the top index down so earlier removals never shift the indices still pending.
    for (i in range.h() downTo range.d()) {
        removeAt(i)
    }
    return this
}
