/*
 * Builds the list of action entries for an item's menu from an integer type code, the selected
 * item and permission checks, and exposes it through menuItems. restoreState is the only entry
 * point: it reads the selected item, a previously checked entry, the type code and an optional
 * prebuilt menu from the Bundle. A non-empty prebuilt menu is published unchanged. Otherwise
 * publishMenu picks a builder by type code and marks the entry whose class matches the checked
 * one. Until restoreState runs, menuItems holds no value.
 */
package app.torvovia.item

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.contacts.mapping.DLItemTypeMapper
import app.contacts.mapping.FileType
import app.mediapicker.BaseViewModel
import com.evrinex.core.torvovia.model.TorvoViaItem
import com.evrinex.data.user.manager.PermissionsManager
import com.evrinex.evrinex.bundleTorvoVia.model.DLMenuActionItem
import com.evrinex.evrinex.bundleTorvoVia.model.DLMenuActionItem.CloneActionItem
import com.evrinex.evrinex.bundleTorvoVia.model.DLMenuActionItem.CopyContentActionItem
import com.evrinex.evrinex.bundleTorvoVia.model.DLMenuActionItem.CreateFolderActionItem
import com.evrinex.evrinex.bundleTorvoVia.model.DLMenuActionItem.CreateSalesScriptActionItem
import com.evrinex.evrinex.bundleTorvoVia.model.DLMenuActionItem.DeleteActionItem
import com.evrinex.evrinex.bundleTorvoVia.model.DLMenuActionItem.DownloadActionItem
import com.evrinex.evrinex.bundleTorvoVia.model.DLMenuActionItem.DuplicateActionItem
import com.evrinex.evrinex.bundleTorvoVia.model.DLMenuActionItem.EditActionItem
import com.evrinex.evrinex.bundleTorvoVia.model.DLMenuActionItem.MoveActionItem
import com.evrinex.evrinex.bundleTorvoVia.model.DLMenuActionItem.ShareActionItem
import com.evrinex.evrinex.bundleTorvoVia.model.DLMenuActionItem.SortByCreationDateActionItem
import com.evrinex.evrinex.bundleTorvoVia.model.DLMenuActionItem.SortByNameActionItem
import com.evrinex.evrinex.bundleTorvoVia.model.DLMenuActionItem.SortByUpdatedDateActionItem
import com.evrinex.evrinex.bundleTorvoVia.model.DLMenuActionItem.UploadFileActionItem
import com.evrinex.evrinex.bundleTorvoVia.model.DLMenuActionItem.UploadMediaActionItem

class TorvoViaMenuViewModel(
    private val permissionsManager: PermissionsManager
) : BaseViewModel() {

    /**
     * Null only when restoreState gets a null Bundle; publishMenu treats null like any unknown
     * code.
     */
    private val _itemType = MutableLiveData<Int?>()
    val itemType: LiveData<Int?> get() = _itemType

    private val _menuItems = MutableLiveData<List<DLMenuActionItem>>()
    val menuItems: LiveData<List<DLMenuActionItem>> get() = _menuItems

    /**
     * Set only by restoreState. The builders read it null-tolerantly: with no item, isShareable
     * and hasFile are false and isScript is false.
     */
    var selectedItem: TorvoViaItem? = null
        private set
    /**
     * Compared by runtime class, not equality, so any instance of the same entry type matches.
     */
    private var checkedMenuItem: DLMenuActionItem? = null

    fun restoreState(bundle: Bundle?) {
        selectedItem = bundle?.run {
            // From API 33 the typed lookup is used. Older versions read an untyped Parcelable and
            // use a safe cast, so a value of another type becomes null instead of throwing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getParcelable("dl_item_name_extra", TorvoViaItem::class.java)
            } else {
                @Suppress("DEPRECATION") getParcelable<Parcelable>("dl_item_name_extra") as? TorvoViaItem
            }
        }
        checkedMenuItem = bundle?.run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getParcelable("dl_checked_item_name_extra", DLMenuActionItem::class.java)
            } else {
                @Suppress("DEPRECATION") getParcelable<Parcelable>("dl_checked_item_name_extra") as? DLMenuActionItem
            }
        }
        // Bundle.getInt returns 0 for a missing key, so a Bundle without the key gives code 0 and
        // hence an empty menu.
        _itemType.value = bundle?.getInt("dl_item_type_extra")
        val preBuiltMenu = bundle?.run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getParcelableArrayList(
                    "dl_prebuilt_menu_extra",
                    DLMenuActionItem::class.java
                )
            } else {
                @Suppress("DEPRECATION") getParcelableArrayList("dl_prebuilt_menu_extra")
            }
        }
        // A prebuilt menu skips publishMenu entirely, so checkedMenuItem is not applied to it. An
        // empty list falls through to building a fresh menu.
        if (!preBuiltMenu.isNullOrEmpty()) {
            _menuItems.value = preBuiltMenu.toList()

        } else {
            publishMenu()
        }
    }

    private fun publishMenu() {
        // Codes 8, 0, null and any unlisted value all give an empty list.
        val newItems: List<DLMenuActionItem> = when (_itemType.value) {
            1 -> shareOnlyMenu()
            7 -> scriptOrFileMenu()
            3 -> folderMenu()
            2 -> itemMenu()
            4 -> sortMenu()
            6 -> restrictedMenu()
            5 -> fileMenu()
            8 -> emptyList()
            else -> emptyList()
        }.toMutableList()
        // Only the first entry of the checked class is marked; with no match nothing is checked.
        // Example: a checked SortByUpdatedDateActionItem with code 4 marks the third sort entry.
        checkedMenuItem?.let { checkedItem ->
            newItems.find { it::class.java == checkedItem::class.java }?.isChecked = true
        }
        _menuItems.value = newItems
    }

    private fun folderMenu(): List<DLMenuActionItem> {
        val items = mutableListOf<DLMenuActionItem>().apply {
            add(CreateFolderActionItem())
            // The sales-script entry sits between create folder and the uploads, and only when
            // canUseTorveFen is set.
            if (permissionsManager.canUseTorveFen) {
                add(CreateSalesScriptActionItem())
            }
            addAll(listOf(UploadMediaActionItem(), UploadFileActionItem()))
        }
        return items
    }

    /**
     * Entries appear in the order Share, Download, Copy content. For example, a script with a file
     * and no share permissions yields Download and Copy content.
     */
    private fun itemMenu(): List<DLMenuActionItem> {
        val items = mutableListOf<DLMenuActionItem>()
        val isShareable = selectedItem?.isShareable ?: false
        val hasFile = selectedItem?.file != null
        val isScript = selectedItem?.let { DLItemTypeMapper.toFileType(it) } == FileType.SCRIPT
        // Share shows when the item is shareable, when internal links may be copied, or for a
        // script when canUseTorveFen is set; with no selected item only the link permission can add
        // it.
        if (isShareable || permissionsManager.canCopyInternalLinkDLItem() || (isScript && permissionsManager.canUseTorveFen)) {
            items.add(ShareActionItem())
        }
        if (hasFile) {
            items.add(DownloadActionItem())
        }
        if (isScript) {
            items.add(CopyContentActionItem())
        }
        return items
    }

    /**
     * Consults only the link permission, never the selected item, so the result is one Share entry
     * or an empty list.
     */
    private fun shareOnlyMenu(): List<DLMenuActionItem> {
        return listOf(
            ShareActionItem().takeIf { permissionsManager.canCopyInternalLinkDLItem() },
        ).filterNotNull()
    }

    /**
     * Scripts always get Share and Copy content, whatever isShareable says. Other items get Share
     * only when shareable. Download depends on an attached file, and Duplicate on
     * canViewMyLibrary.
     */
    private fun scriptOrFileMenu(): List<DLMenuActionItem> {
        val items = mutableListOf<DLMenuActionItem>()
        val isShareable = selectedItem?.isShareable ?: false
        val hasFile = selectedItem?.file != null
        val isScript = selectedItem?.let { DLItemTypeMapper.toFileType(it) } == FileType.SCRIPT
        if (isScript) {
            items.add(ShareActionItem())
            items.add(CopyContentActionItem())
        } else if (isShareable) {
            items.add(ShareActionItem())
        }
        if (hasFile) {
            items.add(DownloadActionItem())
        }
        if (permissionsManager.canViewMyLibrary()) {
            items.add(DuplicateActionItem())
        }
        return items
    }

    /**
     * Scripts return early with a fixed six entries and no Download, even if a file is attached.
     * Non-scripts get 4 to 6 entries: optional Share and Download, then Edit, Move, Clone and
     * Delete.
     */
    private fun fileMenu(): List<DLMenuActionItem> {
        val isScript = selectedItem?.let { DLItemTypeMapper.toFileType(it) } == FileType.SCRIPT
        val isShareable = selectedItem?.isShareable ?: false
        val items = mutableListOf<DLMenuActionItem>()
        if (isScript) {
            items.add(ShareActionItem())
            items.add(EditActionItem())
            items.add(CopyContentActionItem())
            items.add(MoveActionItem())
            items.add(CloneActionItem())
            items.add(DeleteActionItem())
            return items
        }
        val hasFile = selectedItem?.file != null
        if (isShareable) {
            items.add(ShareActionItem())
        }
        if (hasFile) {
            items.add(DownloadActionItem())
        }
        items.add(EditActionItem())
        items.add(MoveActionItem())
        items.add(CloneActionItem())
        items.add(DeleteActionItem())
        return items
    }

    /**
     * Fixed four entries, independent of the selected item and permissions. The order differs from
     * fileMenu: Move comes before Edit.
     */
    private fun restrictedMenu(): List<DLMenuActionItem> {
        return listOf(
            ShareActionItem(),
            MoveActionItem(),
            EditActionItem(),
            DeleteActionItem(),
        )
    }

    /**
     * Sort entries carry no condition; which one shows as checked comes only from checkedMenuItem
     * in publishMenu.
     */
    private fun sortMenu(): List<DLMenuActionItem> {
        return listOf(
            SortByNameActionItem(),
            SortByCreationDateActionItem(),
            SortByUpdatedDateActionItem(),
        )
    }

}
