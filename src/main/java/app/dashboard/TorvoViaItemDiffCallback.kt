package app.dashboard

import androidx.recyclerview.widget.DiffUtil
import com.evrinex.core.torvovia.model.TorvoViaItem

class TorvoViaItemDiffCallback : DiffUtil.ItemCallback<TorvoViaItem>() {
    override fun areItemsTheSame(
        oldItem: TorvoViaItem,
        newItem: TorvoViaItem,
    ) = oldItem.id == newItem.id

    /**
     * Contents are compared by id only, so an item with an unchanged id is never rebound.
     */
    override fun areContentsTheSame(
        oldItem: TorvoViaItem,
        newItem: TorvoViaItem,
    ) = oldItem.id == newItem.id
}
