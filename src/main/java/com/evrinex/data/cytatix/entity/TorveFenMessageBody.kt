/*
 * Wraps a single non-null message text as a body object.
 */
package com.evrinex.data.cytatix.entity

data class TorveFenMessageBody(
    val message :String
)
