/*
 * Request body that wraps push stat entries in one data list.
 */
package com.evrinex.data.firebase.entity

data class PushStatDataBody(
  val data: List<PushStatDataEntity>
)
