/*
 * Holds a tag as a parcelable filter item with every field mutable, so filter screens can toggle
 * isChecked on the tag directly.
 */
package com.evrinex.core.tag.model

import android.os.Parcelable
import com.evrinex.core.common.refactor.CommonFilterItem
import kotlinx.parcelize.Parcelize

@Parcelize
data class Tag(
    override var id: Long?,
    override var title: String,
    override var isChecked: Boolean = false,
    override var itemType: String? = null,
    var sortOrder: Int = 0,
    var icon: String? = null,
    var hydraId: String? = null
) : CommonFilterItem(), Parcelable {
    /**
     * The data class copy is shallow, giving a separate Tag whose fields can change without
     * touching the original.
     */
    override fun copyFilterItem(): Tag = copy()
}
