package com.evrinex.evrinex.bundleTorvoVia.model

import androidx.annotation.DrawableRes
import com.melaleuca.cn.R

/**
 * An entry of the bottom bar of the library item screen. title is a translation key; entries are
 * told apart by their icon.
 */
sealed class DLBottomMenuItem(val title: String, @DrawableRes val icon: Int?) {

    val iconRes: Int? get() = icon

    data object Share : DLBottomMenuItem("label_share", R.drawable.ic_share_32dp)
    data object Download : DLBottomMenuItem("button_download", R.drawable.ic_download_24dp)
    data object Duplicate : DLBottomMenuItem("button_duplicate", R.drawable.ic_duplicate_24dp)
    data object Edit : DLBottomMenuItem("button_edit", R.drawable.ic_edit_20dp)
    data object CopyContent : DLBottomMenuItem("button_copy_content", R.drawable.ic_copy_24dp)

    /**
     * Collects the actions that do not fit in the bar; they are shown in the action sheet.
     */
    data class More(val actions: ArrayList<DLMenuActionItem>) :
        DLBottomMenuItem("label_more", R.drawable.menu_more)
}
