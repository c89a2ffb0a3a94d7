package app.cover

import app.contacts.mapping.DLItemTypeMapper
import app.contacts.mapping.FileType
import com.evrinex.core.torvovia.model.TorvoViaItem
import com.evrinex.data.user.manager.PermissionsManager
import com.evrinex.evrinex.bundleTorvoVia.model.DLBottomMenuItem
import com.evrinex.evrinex.bundleTorvoVia.model.DLMenuActionItem

/**
 * The actions of the bottom bar on a digital-library item's screen, by the same rules as the
 * item's action sheet ([app.torvovia.item.TorvoViaMenuViewModel]): share, download, copy (of a
 * script), duplicate into my library; for my own items also edit, and move, clone and delete, which
 * go under "More" when the bar is full.
 */
class DLBottomMenuFactory(private val permissionsManager: PermissionsManager) {

    fun buildMenu(item: TorvoViaItem): List<DLBottomMenuItem> {
        val isScript = DLItemTypeMapper.toFileType(item) == FileType.SCRIPT
        val bar = mutableListOf<DLBottomMenuItem>()
        val more = arrayListOf<DLMenuActionItem>()

        if (item.isShareable || permissionsManager.canCopyInternalLinkDLItem() ||
            (isScript && permissionsManager.canUseTorveFen)
        ) {
            bar.add(DLBottomMenuItem.Share)
        }
        if (item.file != null && !isScript) bar.add(DLBottomMenuItem.Download)
        if (isScript) bar.add(DLBottomMenuItem.CopyContent)

        if (item.isPersonal()) {
            bar.add(DLBottomMenuItem.Edit)
            more.add(DLMenuActionItem.MoveActionItem())
            more.add(DLMenuActionItem.CloneActionItem())
            more.add(DLMenuActionItem.DeleteActionItem())
        } else if (permissionsManager.canViewMyLibrary()) {
            bar.add(DLBottomMenuItem.Duplicate)
        }

        if (more.isNotEmpty()) bar.add(DLBottomMenuItem.More(more))
        return bar
    }
}
