/*
 * Converts the Firebase token body between its core model and the network entity, in both
 * directions.
 */
package com.evrinex.data.firebase.entity

import com.evrinex.core.firebase.model.FirebaseTokenBody

data class FirebaseTokenBodyEntity(
  var firebaseToken: String? = null
) {
  fun toModel(): FirebaseTokenBody =
    FirebaseTokenBody(firebaseToken)
}

fun FirebaseTokenBody.toEntity() = FirebaseTokenBodyEntity(firebaseToken = token)
