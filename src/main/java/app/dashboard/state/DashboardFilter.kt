package app.dashboard.state

import filters.FilterItem

data class DashboardFilter(
    private val prefix: String? = null,
    private val filterTitle: String,
    private val id: String,
    private var isSelected: Boolean
) : FilterItem() {

    override fun titlePrefix(): String? {
        return prefix
    }

    override fun filterId(): String {
        return id
    }

    override fun title(): String {
        return filterTitle
    }

    override fun isChecked(): Boolean {
        return isSelected
    }

    /**
     * Returns a copy with the new flag; setSelected mutates in place instead, which changes equals
     * and hashCode.
     */
    override fun withSelected(selected: Boolean): FilterItem {
        return copy(isSelected = selected)
    }

    fun getDisplayTitle(): String {
        // Prefix and title join with one space: "By" and "Date" give "By Date".
        return if (prefix != null) "$prefix $filterTitle" else filterTitle
    }

    fun setSelected(selected: Boolean) {
        isSelected = selected
    }
}
