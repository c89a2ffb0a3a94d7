/*
 * A selectable filter entry whose title comes from its own field and which always has no subtitle.
 */
package app.levels

import filters.FilterItem

data class RewardFilter(
    val filterTitle: String,
    override val id: String,
    override var isSelected: Boolean
) : FilterItem() {

    override fun copy(selected: Boolean): FilterItem = copy(isSelected = selected)

    override val subtitle: String? get() = null

    fun identifier(): String = id

    override val title: String get() = filterTitle

    fun isItemSelected(): Boolean = isSelected

    /**
     * Renamed on the JVM because the isSelected property's generated setter already uses the name
     * setSelected.
     */
    @JvmName("setSelectedValue")
    fun setSelected(selected: Boolean) {
        this.isSelected = selected
    }
}
