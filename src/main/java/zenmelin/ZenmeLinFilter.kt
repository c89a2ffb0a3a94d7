package zenmelin

import filters.FilterItem

data class ZenmeLinFilter(
  val filterTitle: String,
  override val id: String,
  override var isSelected: Boolean
) : FilterItem() {

  override fun copy(selected: Boolean): FilterItem =
    ZenmeLinFilter(filterTitle, id, selected)

  override val subtitle: String? get() = null

  /** The id of the channel (company) this choice stands for. */
  val channelId: String get() = id

  override val title: String get() = filterTitle

  /**
   * Unlike copy, this mutates the instance in place, and because isSelected is a
   * constructor property, equals and hashCode change with it.
   */
  @set:JvmName("setSelectedValue")
  var selected: Boolean
    get() = isSelected
    set(selected) {
      this.isSelected = selected
    }
}
