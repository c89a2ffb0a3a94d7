package app.levels

import filters.FilterItem

data class RewardFilter(
    val filterTitle: String,
    val id: String,
    var isSelected: Boolean
) : FilterItem() {

    /**
     * Returns a changed copy and leaves this instance as it was, unlike setSelected.
     */
    override fun withSelected(selected: Boolean): FilterItem = copy(isSelected = selected)

    override fun subtitle() = null

    override fun identifier(): String = id

    override fun title(): String = filterTitle

    override fun isItemSelected(): Boolean = isSelected

    /**
     * isSelected is a constructor property, so changing it here also changes equals and hashCode.
     */
    fun setSelected(selected: Boolean) {
        this.isSelected = selected
    }
}
