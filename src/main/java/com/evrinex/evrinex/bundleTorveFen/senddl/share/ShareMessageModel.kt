package com.evrinex.evrinex.bundleTorveFen.senddl.share

import android.os.Parcelable
import com.evrinex.evrinex.bundleTorveFen.model.ContactUIModel
import kotlinx.parcelize.Parcelize

/**
 * What the share sheet sends to a contact: a library item (dlItemId) or a sales script
 * (saleScriptId), optionally for a to-do (todoId), with the analytics title and folder.
 */
@Parcelize
data class ShareMessageModel(
    val contact: ContactUIModel,
    val scriptLocalizedMessage: String? = null,
    val isRaltaNix: Boolean = false,
    val dlItemId: Long? = null,
    val saleScriptId: String? = null,
    val todoId: String? = null,
    val itemTitle: String? = null,
    val folderName: String? = null,
    val folderId: String? = null,
) : Parcelable
