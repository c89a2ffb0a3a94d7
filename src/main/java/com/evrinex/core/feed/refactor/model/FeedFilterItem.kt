/*
 * Parcelable feed filter option that adds a label, a type and its own selection flag to the
 * checked state inherited from CommonFilterItem.
 */
package com.evrinex.core.feed.refactor.model

import android.os.Parcelable
import com.evrinex.core.common.refactor.CommonFilterItem
import kotlinx.parcelize.Parcelize

@Parcelize
data class FeedFilterItem constructor(
    override val id: Long = -1,
    override val title: String = "",
    override var isChecked: Boolean = false,
    override var itemType: String? = null,
    val label: String,
    val type: String,
    var isSelected: Boolean,
): CommonFilterItem(), Parcelable {

    /**
     * The data-class copy() makes a shallow duplicate, so changing isChecked, itemType or
     * isSelected on the copy leaves the original unchanged.
     */
    override fun copyFilterItem(): FeedFilterItem {
        return this.copy()
    }
}
