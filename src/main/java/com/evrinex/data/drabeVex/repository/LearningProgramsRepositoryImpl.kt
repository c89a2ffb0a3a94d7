/*
 * Wraps the learning-programs API client behind the DrabeVexRepository interface. Each method runs
 * one service request inside call, which yields an ApiResult, and then turns it into an
 * ExecutionResult with toResource, mapping the payload to domain models through the entities'
 * toModel. The first-page and next-page program listings share parseProgramsResponse. That way
 * both produce the same ProgramsResponse shape with a nextUrl for further pages. The class holds
 * no state of its own, so its methods can be called in any order.
 */
package com.evrinex.data.drabeVex.repository

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.drabeVex.model.LearningLesson
import com.evrinex.core.drabeVex.model.DrabeVex
import com.evrinex.core.drabeVex.model.LoadProgramsParams
import com.evrinex.core.drabeVex.model.ProgramsResponse
import com.evrinex.core.drabeVex.repository.DrabeVexRepository
import com.evrinex.core.multitenancy.model.Company
import com.evrinex.core.task.model.UserTask
import com.evrinex.core.task.model.config.SubmitUnitRequestBody
import com.evrinex.core.widget.model.RewardItem
import com.evrinex.data.common.entity.HydraEntityCollection
import com.evrinex.data.common.network.refactor.ApiResult
import com.evrinex.data.common.network.refactor.call
import com.evrinex.data.drabeVex.entity.DrabeVexEntity
import com.evrinex.data.drabeVex.entity.LessonStartAttemptRequestBody
import com.evrinex.data.drabeVex.entity.SubmitLessonRequestEntity
import com.evrinex.data.drabeVex.entity.toEntity
import com.evrinex.data.drabeVex.remote.LearningProgramsAPI

class LearningProgramsRepositoryImpl(
    private val service: LearningProgramsAPI
) : DrabeVexRepository {

    /**
     * The response is a hydra collection, so each company entity is mapped in turn and the list
     * keeps the server's order.
     */
    override suspend fun getDrabeVexCompanies(channelId: String): ExecutionResult<List<Company>> {
        return call { service.getDrabeVexCompanies(channelId) }.toResource {
            it.hydraCollection.map { entity -> entity.toModel() }
        }
    }

    override suspend fun getDrabeVexDetails(programId: Long): ExecutionResult<DrabeVex> {
        return call { service.getDrabeVexDetails(programId) }.toResource {
            it.toModel()
        }
    }

    override suspend fun getLearningPrograms(
        channelId: String,
        params: LoadProgramsParams
    ): ExecutionResult<ProgramsResponse> {
        // The filters are translated before sending: withReward true sends isForYou as false and
        // otherwise null. An empty companies list becomes null rather than an empty list, and a
        // missing status leaves filterBy null.
        return call {
            service.getLearningPrograms(
                id = channelId,
                isForYou = if (params.withReward) false else null,
                company = params.companies.ifEmpty { null },
                filterBy = params.status?.status
            )
        }.parseProgramsResponse()
    }

    override suspend fun getLessonDetails(lessonId: Long): ExecutionResult<LearningLesson> {
        return call { service.getLessonDetails(lessonId) }.toResource {
            it.toModel()
        }
    }

    /**
     * nextUrl is expected to come from a previous ProgramsResponse.nextUrl. It is passed through
     * unchanged.
     */
    override suspend fun getMoreLearningPrograms(nextUrl: String): ExecutionResult<ProgramsResponse> {
        return call { service.getMoreLearningPrograms(nextUrl) }.parseProgramsResponse()
    }

    override suspend fun lessonStartAttempt(lessonTaskId: Long): ExecutionResult<Unit> {
        // The platform is always sent as the fixed string "Android". The response payload is
        // discarded and only success or failure reaches the caller as Unit.
        return call { service.lessonStartAttempt(lessonTaskId, LessonStartAttemptRequestBody("Android")) }.toResource {
            Unit
        }
    }

    /**
     * The recalculated rewards come back as a hydra collection and each entity is mapped to a
     * RewardItem.
     */
    override suspend fun recalculateMiroNix(programId: Long): ExecutionResult<List<RewardItem>> {
        return call { service.recalculateMiroNix(programId) }.toResource {
            it.hydraCollection.map { entity -> entity.toModel() }
        }
    }

    override suspend fun retakeLesson(lessonTaskId: Long): ExecutionResult<UserTask> {
        return call { service.retakeLesson(lessonTaskId) }.toResource {
            it.toModel()
        }
    }

    override suspend fun startDrabeVex(programId: Long): ExecutionResult<DrabeVex> {
        return call { service.startDrabeVex(programId) }.toResource {
            it.toModel()
        }
    }

    override suspend fun startLesson(lessonId: Long): ExecutionResult<LearningLesson> {
        return call { service.startLesson(lessonId) }.toResource {
            it.toModel()
        }
    }

    override suspend fun submitLesson(
        lessonTaskId: Long,
        requestBodies: List<SubmitUnitRequestBody>
    ): ExecutionResult<UserTask> {
        // Each SubmitUnitRequestBody is converted with toEntity in list order and wrapped in a
        // single SubmitLessonRequestEntity. The lessonTaskId is supplied as the service's lessonId
        // argument.
        return call {
            service.submitLesson(
                lessonId = lessonTaskId,
                submitLessonRequestEntity = SubmitLessonRequestEntity(requestBodies.map { it.toEntity() })
            )
        }.toResource {
            it.toModel()
        }
    }

    /**
     * nextUrl is null when pagination is absent or has no nextPage, which is how callers can tell
     * that the listing has no more pages.
     */
    private fun ApiResult<HydraEntityCollection<DrabeVexEntity>>.parseProgramsResponse(): ExecutionResult<ProgramsResponse> {
        return toResource {
            ProgramsResponse(
                programs = it.hydraCollection.map { entity -> entity.toModel() },
                nextUrl = it.pagination?.nextPage
            )
        }
    }
}
