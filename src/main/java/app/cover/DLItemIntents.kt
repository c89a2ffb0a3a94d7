package app.cover

import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import com.evrinex.core.torvovia.model.DLType
import com.evrinex.core.torvovia.model.TorvoViaItem
import com.evrinex.evrinex.bundleTorvoVia.view.ui.screens.ViewDLItemScreen
import com.evrinex.evrinex.bundleTorvoVia.view.ui.screens.ViewFolderScreenNew

/**
 * The intent that opens a library item in its own screen: a folder in the folder browser, any
 * other item in the item viewer, with the extras those screens read (as [DLItemLauncher] does).
 */
object DLItemIntents {

    fun createIntent(item: TorvoViaItem, context: Context): Intent {
        val dlType = (item.dlType ?: DLType.GLOBAL).name
        return if (item.isFolder) {
            Intent(context, ViewFolderScreenNew::class.java).putExtras(
                bundleOf(
                    "folder_navigation_parent_id_extra" to item.id.toString(),
                    "folder_navigation_parent_name_extra" to item.name,
                    "dl_item_name_extra" to item,
                    "dl_type_extra" to dlType,
                )
            )
        } else {
            Intent(context, ViewDLItemScreen::class.java).putExtras(
                bundleOf(
                    "view_item_data_extra" to item,
                    "dl_type_extra" to dlType,
                )
            )
        }
    }
}
