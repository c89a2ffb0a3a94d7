package app.dashboard

import androidx.recyclerview.widget.DiffUtil
import com.evrinex.core.torvovia.model.TorvoViaItem

class TorvoViaItemDiffCallback : DiffUtil.ItemCallback<TorvoViaItem>() {
    override fun areItemsTheSame(
        oldItem: TorvoViaItem,
        newItem: TorvoViaItem,
    ) = oldItem.id == newItem.id

    /**
     * Contents are compared by equality, so an item with changed fields is rebound.
     */
    override fun areContentsTheSame(
        oldItem: TorvoViaItem,
        newItem: TorvoViaItem,
    ) = oldItem == newItem
}
