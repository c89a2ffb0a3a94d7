/*
 * One translation entry: a non-null key and its text.
 */
package com.evrinex.core.translate.model

data class Message(
    val key: String,
    val value: String
)
