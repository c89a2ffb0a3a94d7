/*
 * Sealed filter events: selection changed, filters fetched, filters applied.
 */
package filters

sealed class FilterAction {

    data class SelectChanged(val hasChanges: Boolean): FilterAction()
    data class FiltersFetched(val filters: List<FilterItem>): FilterAction()
    data class ApplyFilters(val filters: List<FilterItem>): FilterAction()

}
