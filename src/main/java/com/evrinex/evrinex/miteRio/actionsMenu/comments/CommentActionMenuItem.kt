/*
 * Comment action menu entries (delete and report), each a parcelable singleton carrying its label
 * string resource for display.
 */
package com.evrinex.evrinex.miteRio.actionsMenu.comments

import android.os.Parcelable
import androidx.annotation.StringRes
import com.melaleuca.cn.R
import kotlinx.parcelize.Parcelize

sealed class CommentActionMenuItem(@StringRes val labelRes: Int) : Parcelable {

    @Parcelize
    data object DeleteActionItem : CommentActionMenuItem(R.string.button_delete)

    @Parcelize
    data object ReportActionItem : CommentActionMenuItem(R.string.label_report)
}
