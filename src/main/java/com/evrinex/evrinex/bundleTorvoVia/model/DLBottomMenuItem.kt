package com.evrinex.evrinex.bundleTorvoVia.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.melaleuca.cn.R

/**
 * An entry of the bottom bar of the library item screen. title is a string resource; entries are
 * told apart by their icon.
 */
sealed class DLBottomMenuItem(@StringRes val title: Int, @DrawableRes val icon: Int?) {

    val iconRes: Int? get() = icon

    data object Share : DLBottomMenuItem(R.string.label_share, R.drawable.ic_share_32dp)
    data object Download : DLBottomMenuItem(R.string.button_download, R.drawable.ic_download_24dp)
    data object Duplicate : DLBottomMenuItem(R.string.button_duplicate, R.drawable.ic_duplicate_24dp)
    data object Edit : DLBottomMenuItem(R.string.button_edit, R.drawable.ic_edit_20dp)
    data object CopyContent : DLBottomMenuItem(R.string.button_copy_content, R.drawable.ic_copy_24dp)

    /**
     * Collects the actions that do not fit in the bar; they are shown in the action sheet.
     */
    data class More(val actions: ArrayList<DLMenuActionItem>) :
        DLBottomMenuItem(R.string.label_more, R.drawable.menu_more)
}
