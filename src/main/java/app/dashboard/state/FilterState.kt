package app.dashboard.state

internal sealed class FilterState {
    /**
     * sortOptions is private and unreadable outside, yet it still counts in equals, hashCode and
     * toString.
     */
    data class InitialState(
        private val sortOptions: List<Any>,
        val enrollerName: List<Any>,
        val enrollerStatus: List<Any>,
        val userStatus: List<Any>,
        val usersList: List<Any>
    ) : FilterState()

    data class SortOptionsChecked(val options: List<Any>) : FilterState()
    data class EnrollerNameChecked(val names: List<Any>) : FilterState()
    data class EnrollerStatusChecked(val statuses: List<Any>) : FilterState()
    data class UserStatusChecked(val statuses: List<Any>) : FilterState()
}
