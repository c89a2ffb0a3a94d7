/*
 * Lists every entry the digital library action sheet can show, each as a parcelable subclass. Each
 * subclass fixes its own label resource, so an entry carries no data beyond its class and the
 * isChecked flag.
 */
package com.evrinex.evrinex.bundleTorvoVia.model

import android.os.Parcelable
import androidx.annotation.StringRes
import com.melaleuca.cn.R
import kotlinx.parcelize.Parcelize

/**
 * One entry of the digital library action sheet. Each entry is a fresh instance, so the checked
 * entry (the current sort order) is matched by class; isChecked marks it in the sheet.
 */
sealed class DLMenuActionItem(@StringRes val labelResId: Int) : Parcelable {

    /**
     * Declared in the class body rather than in a primary constructor, so Parcelize does not write
     * it. An entry rebuilt from a parcel always starts unchecked, and the flag must be set again.
     */
    var isChecked: Boolean = false

    @Parcelize
    class ShareActionItem : DLMenuActionItem(R.string.label_share)

    @Parcelize
    class DownloadActionItem : DLMenuActionItem(R.string.button_download)

    @Parcelize
    class CopyContentActionItem : DLMenuActionItem(R.string.button_copy_content)

    @Parcelize
    class DuplicateActionItem : DLMenuActionItem(R.string.button_duplicate)

    @Parcelize
    class EditActionItem : DLMenuActionItem(R.string.button_edit)

    @Parcelize
    class MoveActionItem : DLMenuActionItem(R.string.button_move)

    @Parcelize
    class CloneActionItem : DLMenuActionItem(R.string.button_clone)

    @Parcelize
    class DeleteActionItem : DLMenuActionItem(R.string.button_delete)

    @Parcelize
    class CreateFolderActionItem : DLMenuActionItem(R.string.toolbar_item_create_folder)

    @Parcelize
    class CreateSalesScriptActionItem : DLMenuActionItem(R.string.toolbar_item_create_sales_script)

    @Parcelize
    class UploadMediaActionItem : DLMenuActionItem(R.string.label_upload_media)

    @Parcelize
    class UploadFileActionItem : DLMenuActionItem(R.string.label_upload_file)

    /**
     * The three sort entries carry only the label of the field to sort by. The direction of the
     * order is not part of the entry.
     */
    @Parcelize
    class SortByNameActionItem : DLMenuActionItem(R.string.label_name)

    @Parcelize
    class SortByCreationDateActionItem : DLMenuActionItem(R.string.label_creation_date)

    @Parcelize
    class SortByUpdatedDateActionItem : DLMenuActionItem(R.string.label_updated_date)
}
