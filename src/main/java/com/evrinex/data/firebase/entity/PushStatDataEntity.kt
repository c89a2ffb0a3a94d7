package com.evrinex.data.firebase.entity

/**
 * A single push stat entry, made of a stat id and the time (epoch seconds) the push was opened.
 */
data class PushStatDataEntity(
  val statId: String,
  val readAt: Long
)
