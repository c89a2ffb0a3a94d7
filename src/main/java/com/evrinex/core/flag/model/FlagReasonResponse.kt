/*
 * Wraps the list of flag reasons returned in one response.
 */
package com.evrinex.core.flag.model

data class FlagReasonResponse(val reasons: List<FlagReason>)
