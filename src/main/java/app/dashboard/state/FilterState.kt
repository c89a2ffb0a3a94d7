/*
 * Sealed filter states: one initial state holding every filter group plus the user list, and one
 * state per group holding its checked filter list.
 */
package app.dashboard.state

sealed class FilterState {
    /**
     * sortOptions is private, so only the other four lists are readable from outside.
     */
    data class InitialState(
        private val sortOptions: List<DashboardFilter>,
        val enrollerName: List<DashboardFilter>,
        val enrollerStatus: List<DashboardFilter>,
        val userStatus: List<DashboardFilter>,
        val usersList: List<Any>
    ) : FilterState()

    data class SortOptionsChecked(val options: List<DashboardFilter>) : FilterState()
    data class EnrollerNameChecked(val names: List<DashboardFilter>) : FilterState()
    data class EnrollerStatusChecked(val statuses: List<DashboardFilter>) : FilterState()
    data class UserStatusChecked(val statuses: List<DashboardFilter>) : FilterState()
}
