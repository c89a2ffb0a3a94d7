package com.evrinex.core.common.refactor

import android.os.Parcelable

/**
 * Base of the rows a filter sheet lists: rows are matched by [title], checked in place, and copied
 * with [copyFilterItem] before they are handed to a list adapter.
 */
abstract class CommonFilterItem : Parcelable {
    abstract val id: Long?
    abstract val title: String
    abstract var isChecked: Boolean
    abstract var itemType: String?

    abstract fun copyFilterItem(): CommonFilterItem
}
