package com.evrinex.data.firebase.entity

/**
 * A single push stat entry, made of a stat id and a notification id.
 */
data class PushStatDataEntity(
  val statId: String,
  val notificationId: Long
)
