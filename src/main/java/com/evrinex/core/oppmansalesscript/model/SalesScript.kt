/*
 * Parcelable sales-script entry; every field is nullable and defaults to null, so any subset can
 * be set.
 */
package com.evrinex.core.oppmansalesscript.model

import android.os.Parcelable
import com.evrinex.core.torvovia.model.TorvoViaItem
import kotlinx.parcelize.Parcelize

@Parcelize
data class SalesScript(
        val id: String? = null,
        val name: String? = null,
        val text: String? = null,
        val parentId: String? = null,
        val isDir: Boolean? = null,
        val dlItem: TorvoViaItem? = null
) : Parcelable
