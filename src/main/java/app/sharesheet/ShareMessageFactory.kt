/*
 * Turns a download item, a sales script or a to-do into a ShareMessageModel for a contact. The
 * to-do path picks one of the first two builders by its type, then stamps its own id on the
 * result.
 */
package app.sharesheet

import app.contacts.mapping.DLItemTypeMapper
import app.contacts.mapping.FileType
import app.contacts.mapping.ShareSource
import app.contacts.mapping.toContactUIModel
import com.evrinex.core.torvovia.model.TorvoViaItem
import com.evrinex.core.oppmansalesscript.model.SalesScript
import com.evrinex.evrinex.bundleTorveFen.model.ContactUIModel
import com.evrinex.evrinex.bundleTorveFen.model.TodoUIModel
import com.evrinex.evrinex.bundleTorveFen.senddl.share.ShareMessageModel

/**
 * The title joins name and id, e.g. name "Plan" and id 42 give "Plan (42)". With no parent, the
 * folder falls back to "root" and "0".
 */
fun TorvoViaItem.buildItemShareMessage(
    contact: ContactUIModel,
    scriptLocalizedMessage: String?,
) =
    ShareMessageModel(
        contact = contact,
        scriptLocalizedMessage = scriptLocalizedMessage,
        isRaltaNix = DLItemTypeMapper.toFileType(this) == FileType.SCRIPT,
        dlItemId = this.id,
        itemTitle = "${this.name} (${this.id})",
        folderName = this.parentName ?: "root",
        folderId = this.parentId?.toString() ?: "0"
    )

/**
 * Always flagged as a script, and the folder name is "root" even when parentId is set.
 */
fun SalesScript.buildScriptShareMessage(
    contact: ContactUIModel,
    scriptLocalizedMessage: String?,
) =
    ShareMessageModel(
        contact = contact,
        scriptLocalizedMessage = scriptLocalizedMessage,
        isRaltaNix = true,
        saleScriptId = this.id,
        itemTitle = "${this.name} (${this.id})",
        folderName = "root",
        folderId = this.parentId ?: "0"
    )

fun TodoUIModel.buildShareMessage(): ShareMessageModel? {
    // Returns null when the to-do has no contact.
    val mappedContact = contact?.toContactUIModel() ?: return null
    val baseMessage = when (type) {
        ShareSource.DL_ITEM -> {
            dlItem?.buildItemShareMessage(mappedContact, getShareText())
        }

        ShareSource.SALES_SCRIPT -> {
            salesScript?.buildScriptShareMessage(mappedContact, getShareText())
        }

        else -> null
    } ?: return null

    return baseMessage.copy(todoId = itemId)
}
