/*
 * Sends Firebase token removal and push-read stats through the shared service. Each call converts
 * its inputs to entities and runs inside apiCall, and an empty toResource lambda discards the
 * reply, leaving only the ExecutionResult outcome.
 */
package com.evrinex.data.firebase.repository

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.firebase.model.FirebaseTokenBody
import com.evrinex.core.firebase.repository.FirebaseRepository
import com.evrinex.data.EvrinexService
import com.evrinex.data.common.network.refactor.apiCall
import com.evrinex.data.firebase.entity.PushStatDataBody
import com.evrinex.data.firebase.entity.PushStatDataEntity
import com.evrinex.data.firebase.entity.toEntity

class FirebaseRepositoryImpl(
  private val service: EvrinexService
) : FirebaseRepository {

  override fun deleteToken(requestBody: FirebaseTokenBody): ExecutionResult<Unit> =
    apiCall { service.removeFirebaseToken(requestBody.toEntity()) }.toResource { }

  /**
   * Reports one push as a single-entry list, so the body reads data = [(statId, readAt)].
   */
  override fun markPushAsRead(statId: String, readAt: Long): ExecutionResult<Unit> = apiCall {
    service.markPushAsRead(
      PushStatDataBody(
        listOf(PushStatDataEntity(statId, readAt))
      )
    )
  }.toResource { }
}
