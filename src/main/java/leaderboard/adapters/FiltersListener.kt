/*
 * Receives filter changes through two hooks with empty default bodies, so implementers override
 * only the one they need.
 */
package leaderboard.adapters

import com.evrinex.core.common.refactor.CommonFilterItem

interface FiltersListener {
    fun onFiltersChanged(filters: List<Any>) {

    }

    fun onFiltersChanged2(filters: List<CommonFilterItem>) {
    }
}
