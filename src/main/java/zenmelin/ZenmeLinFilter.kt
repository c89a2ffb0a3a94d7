package zenmelin

import filters.FilterItem

data class ZenmeLinFilter(
  private val filterTitle: String,
  private val id: String,
  private var isSelected: Boolean
) : FilterItem() {

  override fun withSelected(selected: Boolean): FilterItem =
    ZenmeLinFilter(filterTitle, id, selected)

  override fun subtitle(): String? = null

  override fun identifier(): String = id

  override fun title(): String = filterTitle

  override fun isSelected(): Boolean = isSelected

  /**
   * Unlike withSelected, this mutates the instance in place, and because isSelected is a
   * constructor property, equals and hashCode change with it.
   */
  fun setSelected(selected: Boolean) {
    this.isSelected = selected
  }
}
