package app.todo2

import filters.FilterItem

data class TodoFilter(
    override val filterTitle: String,
    override val id: String,
    override var isSelected: Boolean,
) : FilterItem() {
    /**
     * Returns a new instance with the new selection; this instance keeps its own isSelected.
     */
    override fun withSelected(selected: Boolean): FilterItem = copy(isSelected = selected)

    override fun subtitle(): String? = null
}
