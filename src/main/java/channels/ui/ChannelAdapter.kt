/*
 * Renders a channel list in which each entry is either a channel card or a load-more row.
 * getItemViewType maps the item's subclass to a ChannelViewType ordinal. onCreateViewHolder turns
 * that ordinal back into the enum to pick a layout, and onBindViewHolder matches the item again to
 * bind it. A card tap calls onItemClick with its channel, and the load-more row calls onLoadMore.
 * List updates are diffed with ChannelItemDiff.
 */
package channels.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ext.loadThumbnail
import com.squareup.pollexor.Thumbor
import app.loadmore.LoadMoreButtonViewHolder
import app.ui.binding.ItemChannelBinding
import app.util.setOnSafeClick
import channels.ui.item.ChannelListItem
import com.melaleuca.cn.R
import com.evrinex.core.channels.model.Channel

class ChannelAdapter(
    private val thumbor: Thumbor,
    private val onItemClick: (Channel) -> Unit,
    private val onLoadMore: () -> Unit,
) : ListAdapter<ChannelListItem, RecyclerView.ViewHolder>(ChannelItemDiff()) {

    /**
     * An inner class, so it can reach the adapter's thumbor and onItemClick.
     */
    inner class ChannelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = ItemChannelBinding.bind(itemView)

        fun bind(channel: Channel) = with(binding) {
            ivChannel.loadThumbnail(channel.coverUrl, thumbor)
            // Company is optional, so a missing company passes a null icon here and a null title
            // below. The logo is loaded with fit set to false.
            ivCompany.loadThumbnail(channel.company?.icon, thumbor, fit = false)

            tvChannelName.text = channel.displayName
            tvCompany.text = channel.company?.title

            // The click handler is set again on every bind, so a recycled view reports the channel
            // it now shows.
            root.setOnSafeClick { onItemClick(channel) }
        }
    }

    /**
     * The ordinal is used as the view-type integer in both directions, so both conversions follow
     * the declared order.
     */
    enum class ChannelViewType {
        CHANNEL,
        LOADER
    }

    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is ChannelListItem.LoaderItem -> ChannelViewType.LOADER.ordinal
            is ChannelListItem.ChannelItem -> ChannelViewType.CHANNEL.ordinal
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // Only ordinals produced by getItemViewType arrive here. For example, a LoaderItem gives
        // 1, and entries[1] is LOADER.
        return when (ChannelViewType.entries[viewType]) {
            ChannelViewType.LOADER -> {
                LoadMoreButtonViewHolder(
                    itemView = inflater.inflate(
                        R.layout.item_channel_loader,
                        parent,
                        false
                    ),
                    onLoadMore
                )
            }
            ChannelViewType.CHANNEL -> {
                ChannelViewHolder(
                    itemView = inflater.inflate(
                        R.layout.item_channel,
                        parent,
                        false
                    )
                )
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Safe casts mean a holder of the wrong type is skipped silently instead of throwing.
        when (val item = getItem(position)) {
            is ChannelListItem.ChannelItem -> {
                (holder as? ChannelViewHolder)?.bind(item.channel)
            }
            is ChannelListItem.LoaderItem -> {
                (holder as? LoadMoreButtonViewHolder)?.bind()
            }
        }
    }
}
