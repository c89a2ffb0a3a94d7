/*
 * Tells DiffUtil how ChannelListItem entries match. Two items are the same entry if both are
 * loaders or both are channels with equal uuid. Their contents are the same if the items are
 * equal.
 */
package channels.ui

import androidx.recyclerview.widget.DiffUtil
import channels.ui.item.ChannelListItem

class ChannelItemDiff : DiffUtil.ItemCallback<ChannelListItem>() {

    override fun areContentsTheSame(
        oldItem: ChannelListItem,
        newItem: ChannelListItem
    ): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(
        oldItem: ChannelListItem,
        newItem: ChannelListItem
    ): Boolean {
        // Any two loaders match, so the load-more row is kept in place rather than removed and
        // re-added.
        val isSameLoader =
            oldItem is ChannelListItem.LoaderItem &&
            newItem is ChannelListItem.LoaderItem

        val isSameChannel =
            oldItem is ChannelListItem.ChannelItem &&
            newItem is ChannelListItem.ChannelItem &&
            oldItem.channel.uuid == newItem.channel.uuid

        return isSameLoader || isSameChannel
    }

    /**
     * The new item is returned as the payload, and the shown adapter binds without reading
     * payloads.
     */
    override fun getChangePayload(
        oldItem: ChannelListItem,
        newItem: ChannelListItem
    ): Any = newItem
}
