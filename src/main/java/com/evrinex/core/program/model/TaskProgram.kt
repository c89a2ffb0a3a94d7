/*
 * A task program that doubles as a selectable filter row through CommonFilterItem; isChecked and
 * itemType are mutable filter state.
 */
package com.evrinex.core.program.model

import com.evrinex.core.common.refactor.CommonFilterItem
import kotlinx.parcelize.Parcelize

@Parcelize
data class TaskProgram(
    override val id: Long? = null,
    override val title: String = "",
    val description: String? = null,
    val cover: String? = null,
    val hydraId: String? = null,
    override var isChecked: Boolean = false,
    override var itemType: String? = null
) : CommonFilterItem() {
    /**
     * copy() returns a new instance, so toggling isChecked on the copy leaves this one untouched.
     */
    override fun copyFilterItem(): TaskProgram = copy()
}
