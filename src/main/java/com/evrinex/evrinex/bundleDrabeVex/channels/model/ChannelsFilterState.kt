package com.evrinex.evrinex.bundleDrabeVex.channels.model

/**
 * Company filter of the channels screen: [Available] lists every company channels can be
 * filtered by, [Selected] the ones currently chosen.
 */
sealed class ChannelsFilterState {
    data class Available(val companies: List<ChannelCompany>) : ChannelsFilterState()
    data class Selected(val companies: List<ChannelCompany>) : ChannelsFilterState()
}
