package com.evrinex.core.task.model

import com.evrinex.core.common.refactor.CommonFilterItem
import kotlinx.parcelize.Parcelize

/**
 * A status filter row: its shown title and the string resource it was made from.
 */
@Parcelize
data class StatusItem(
    override val title: String = "",
    val statusResId: Int = 0,
    override var isChecked: Boolean = false,
    override val id: Long? = null,
    override var itemType: String? = null
) : CommonFilterItem() {
    val statusName: String get() = title

    override fun copyFilterItem(): StatusItem = copy()
}
