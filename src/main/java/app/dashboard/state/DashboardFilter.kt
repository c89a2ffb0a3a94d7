package app.dashboard.state

import filters.FilterItem

data class DashboardFilter(
    private val prefix: String? = null,
    private val filterTitle: String,
    override val id: String,
    /** Its setter (setSelected) mutates in place, which changes equals and hashCode. */
    override var isSelected: Boolean
) : FilterItem() {

    /** The prefix is the grey label shown before the title. */
    override val label: String?
        get() = prefix

    override val title: String
        get() = filterTitle

    /**
     * Returns a copy with the new flag; setSelected mutates in place instead, which changes equals
     * and hashCode.
     */
    override fun copy(selected: Boolean): FilterItem {
        return copy(isSelected = selected)
    }

    fun getDisplayTitle(): String {
        // Prefix and title join with one space: "By" and "Date" give "By Date".
        return if (prefix != null) "$prefix $filterTitle" else filterTitle
    }
}
