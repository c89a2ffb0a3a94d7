package channels.ui.item

import com.evrinex.core.channels.model.Channel

/**
 * Rows of the channels list: one per channel, and a loader row last while another page can be
 * loaded.
 */
sealed class ChannelListItem {
    data class ChannelItem(val channel: Channel) : ChannelListItem()
    data object LoaderItem : ChannelListItem()
}

fun Channel.toChannelListItem(): ChannelListItem = ChannelListItem.ChannelItem(this)
