package app.cover

import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import app.sharing.state.DLItemUiModel
import com.evrinex.core.torvovia.model.DLType
import com.evrinex.evrinex.bundleTorvoVia.view.ui.screens.ViewDLItemScreen
import com.evrinex.evrinex.bundleTorvoVia.view.ui.screens.ViewFolderScreenNew

/**
 * Opens a library row in its own screen: a folder in the folder browser, any other item in the
 * item viewer. The extras are the ones those screens read.
 */
class DLItemLauncher(private val context: Context) {

    fun openDLItem(uiModel: DLItemUiModel) {
        val item = uiModel.item ?: return
        val dlType = (item.dlType ?: DLType.GLOBAL).name
        val intent = if (item.isFolder) {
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
        context.startActivity(intent)
    }
}
