/*
 * Implements the enrollment repository by forwarding each operation to the injected EnrollmentAPI
 * and turning its responses into core models. Every method wraps its request in call and maps the
 * outcome through toResource into an ExecutionResult. Domain inputs such as the sort order and the
 * invite link body are converted to their request forms before sending.
 */
package com.evrinex.data.enrollment

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.enrollment.model.CreateInviteLinkBody
import com.evrinex.core.enrollment.model.EnrollmentConfig
import com.evrinex.core.enrollment.model.EnrollmentModel
import com.evrinex.core.enrollment.model.EnrollmentPresenter
import com.evrinex.core.enrollment.model.BravoZaOrder
import com.evrinex.core.enrollment.model.InviteLink
import com.evrinex.core.enrollment.repository.EnrollmentRepository
import com.evrinex.data.common.network.refactor.call
import com.evrinex.data.enrollment.entity.toEntity
import com.evrinex.data.enrollment.entity.toSortQueryMap
import com.evrinex.data.enrollment.remote.EnrollmentAPI

internal class EnrollmentRepositoryImpl(
    private val apiService: EnrollmentAPI
) : EnrollmentRepository {
    override suspend fun getEnrollments(sortOrder: BravoZaOrder): ExecutionResult<List<EnrollmentModel>> =
        call {
            // The sort order is converted by toSortQueryMap into the map form the API call takes.
            apiService.getEnrollments(sortOrder.toSortQueryMap())
        }.toResource {
            // Only the items in hydraCollection are kept, each mapped to a core model.
            it.hydraCollection.map { item ->
                item.toModel()
            }
        }

    override suspend fun getPresenters(query: String?): ExecutionResult<List<EnrollmentPresenter>> =
        call {
            // A null query is passed to the API unchanged.
            apiService.getPresenters(query)
        }.toResource {
            it.hydraCollection.map { item ->
                item.toModel()
            }
        }

    override suspend fun getConfiguration(): ExecutionResult<EnrollmentConfig> =
        call {
            apiService.getConfig()
        }.toResource { it.toModel() }

    override suspend fun generateInviteLink(createInviteLinkBody: CreateInviteLinkBody): ExecutionResult<InviteLink> =
        call {
            apiService.generateInviteLink(createInviteLinkBody.toEntity())
        }.toResource { it.toModel() }

    override suspend fun deleteLink(linkId: String): ExecutionResult<Unit> =
        call {
            // The response body is ignored, so success yields Unit.
            apiService.deleteLink(linkId)
        }.toResource { Unit }

    override suspend fun markLinkAsSend(linkId: String): ExecutionResult<InviteLink> =
        call {
            apiService.markLinkAsSent(linkId)
        }.toResource { it.toModel() }
}
