package com.evrinex.evrinex.bundleDrabeVex.channels.model

import channels.ui.item.ChannelListItem

/**
 * States of the channels list. [Loading] is the first load (filters hidden), [Refreshing] a
 * reload after the company filter changed (filters stay). [Loaded] carries the whole list and
 * whether the list should scroll back to the top; [Error] the message and the list kept so far.
 */
sealed class ChannelsState {
    data object Loading : ChannelsState()
    data object Refreshing : ChannelsState()
    data object Empty : ChannelsState()
    data class Loaded(val channels: List<ChannelListItem>, val scrollToTop: Boolean) : ChannelsState()
    data class Error(val message: String?, val channels: List<ChannelListItem>) : ChannelsState()
}
