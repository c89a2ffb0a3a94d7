package com.evrinex.evrinex.bundleDrabeVex.channels.model

/**
 * A company in the channels filter. isSelected is kept in step with the chosen companies.
 */
data class ChannelCompany(
    val name: String,
    val id: String,
    var isSelected: Boolean
)
