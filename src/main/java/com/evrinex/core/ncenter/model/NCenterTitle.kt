/*
 * Wraps an optional title taken from notification data.
 */
package com.evrinex.core.ncenter.model

data class NCenterTitle(val title: String? = null)
