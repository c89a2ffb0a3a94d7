package app.todo2

import filters.FilterItem

data class TodoFilter(
    val filterTitle: String,
    override val id: String,
    override var isSelected: Boolean,
) : FilterItem() {

    override val title: String get() = filterTitle

    /**
     * The named argument resolves to the generated data-class copy, so this does not call itself.
     */
    override fun copy(selected: Boolean): FilterItem = copy(isSelected = selected)

    override val subtitle: String? get() = null
}
