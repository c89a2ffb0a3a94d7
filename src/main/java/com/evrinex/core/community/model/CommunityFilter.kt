/*
 * A community as a filter-sheet row, built with snake_case fields; copyFilterItem returns a
 * data-class copy whose isChecked and itemType can change without touching this row.
 */
package com.evrinex.core.community.model

import com.evrinex.core.common.refactor.CommonFilterItem
import kotlinx.parcelize.Parcelize

@Parcelize
data class CommunityFilter(
    override val title: String = "",
    override var isChecked: Boolean = false,
    val description: String? = null,
    val communityId: Long = 0,
    val is_open: Boolean = false,
    val external_id: String? = null,
    val children_count: Int? = null,
    val participants_count: Int = 0,
    val group: CommunityGroup? = null,
    val avatar: String? = null,
    val cover: String? = null,
    val display_participants: Boolean = false,
    override var itemType: String? = null
) : CommonFilterItem() {
    /**
     * Never null: derived from communityId, which defaults to 0.
     */
    override val id: Long?
        get() = communityId

    override fun copyFilterItem(): CommunityFilter = copy()
}
