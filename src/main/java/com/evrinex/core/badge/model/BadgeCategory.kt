/*
 * A badge category as a filter-sheet row; copyFilterItem returns a data-class copy with its own
 * isChecked and itemType, so checking the copy leaves this row unchanged.
 */
package com.evrinex.core.badge.model

import com.evrinex.core.common.refactor.CommonFilterItem
import kotlinx.parcelize.Parcelize

@Parcelize
data class BadgeCategory(
    val uuid: String?,
    override val title: String,
    override val id: Long? = null,
    override var isChecked: Boolean = false,
    override var itemType: String? = null
) : CommonFilterItem() {
    override fun copyFilterItem(): BadgeCategory = copy()
}
