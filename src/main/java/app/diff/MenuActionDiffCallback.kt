package app.diff

import androidx.recyclerview.widget.DiffUtil
import com.evrinex.evrinex.bundleTorvoVia.model.DLMenuActionItem

/**
 * Menu entries are fresh instances each time, so an entry is identified by its kind; it changed
 * when its check mark did.
 */
class MenuActionDiffCallback : DiffUtil.ItemCallback<DLMenuActionItem>() {

    override fun areItemsTheSame(oldItem: DLMenuActionItem, newItem: DLMenuActionItem): Boolean =
        oldItem::class == newItem::class

    override fun areContentsTheSame(oldItem: DLMenuActionItem, newItem: DLMenuActionItem): Boolean =
        oldItem.isChecked == newItem.isChecked
}
