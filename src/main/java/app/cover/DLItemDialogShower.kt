package app.cover

import androidx.fragment.app.FragmentManager
import app.torvovia.sharing.EvveVexShareSheet
import com.evrinex.core.torvovia.model.TorvoViaItem

/**
 * Shows the share sheet of a library item. onMessage receives the confirmation the sheet reports
 * (e.g. that a link was copied). Without an item nothing is shown.
 */
class DLItemDialogShower {

    fun showDialog(
        item: TorvoViaItem?,
        folderName: String?,
        fragmentManager: FragmentManager,
        onMessage: (String) -> Unit,
    ) {
        item ?: return
        EvveVexShareSheet.newInstance(item, folderName ?: "root")
            .setResultCallback(onMessage)
            .show(fragmentManager, EvveVexShareSheet::class.java.simpleName)
    }
}
