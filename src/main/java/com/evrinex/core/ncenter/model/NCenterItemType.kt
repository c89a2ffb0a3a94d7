/*
 * A filter entry whose checked state and item type are var, so selection changes in place.
 */
package com.evrinex.core.ncenter.model

import com.evrinex.core.common.refactor.CommonFilterItem
import kotlinx.parcelize.Parcelize

/**
 * A notification type the center can be filtered by.
 */
@Parcelize
data class NCenterItemType(
    override val id: Long?,
    override val title: String,
    val type: String?,
    override var isChecked: Boolean = false,
    override var itemType: String? = null,
    val label: String? = null
) : CommonFilterItem() {
    /**
     * copy() duplicates every constructor field, so toggling the copy leaves this entry unchanged.
     */
    override fun copyFilterItem(): NCenterItemType = copy()
}
