/*
 * Post action menu entries, each a parcelable singleton carrying its label string resource; only
 * report exists.
 */
package com.evrinex.evrinex.miteRio.actionsMenu

import android.os.Parcelable
import androidx.annotation.StringRes
import com.melaleuca.cn.R
import kotlinx.parcelize.Parcelize

sealed class PostMenuActionItem(
    @StringRes val labelRes: Int
) : Parcelable {

    @Parcelize
    data object ReportActionItem : PostMenuActionItem(R.string.label_report)
}
