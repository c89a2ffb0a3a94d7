/*
 * Pairs a list of channels with a nextUrl that is null when omitted.
 */
package com.evrinex.core.channels.model

data class ChannelsResponse(
    val channels: List<Channel>,
    val nextUrl: String? = null
)
