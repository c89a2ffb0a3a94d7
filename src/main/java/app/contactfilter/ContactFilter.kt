/*
 * Data-class filter entry for contacts: it exposes its stored title through FilterItem, never has
 * a subtitle, and copy(selected) builds a copy with only the selection changed.
 */
package app.contactfilter

import filters.FilterItem

data class ContactFilter(val filterTitle : String,
    override val id : String,
    override var isSelected : Boolean) : FilterItem() {

    override val title: String get() = filterTitle

    override val subtitle: String? get() = null

    override fun copy(selected: Boolean): FilterItem = copy(isSelected = selected)
}
