/*
 * Declares the Retrofit endpoints for learning-program channels, programs, lessons, user tasks and
 * program rewards as suspend functions. Each call returns a Retrofit Response, so callers check
 * the HTTP status and read the body themselves. Most paths are fixed and filled from a single path
 * id, while one call takes a whole URL.
 */
package com.evrinex.data.drabeVex.remote

import com.evrinex.data.common.entity.HydraEntityCollection
import com.evrinex.data.drabeVex.entity.DrabeVexEntity
import com.evrinex.data.drabeVex.entity.LessonEntity
import com.evrinex.data.drabeVex.entity.LessonStartAttemptRequestBody
import com.evrinex.data.drabeVex.entity.SubmitLessonRequestEntity
import com.evrinex.data.multitenancy.entity.CompanyEntity
import com.evrinex.data.task.entity.UserTaskEntity
import com.evrinex.data.widget.entity.RewardItemEntity
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface LearningProgramsAPI {

    /**
     * Retrofit leaves out any query parameter whose value is null. The company list is sent as one
     * repeated company[] parameter per entry, and isForYou is sent under the reward[null] key.
     */
    @GET("/api/channels/{uuid}/programs")
    suspend fun getLearningPrograms(
        @Path("uuid") id: String,
        @Query("reward[null]") isForYou: Boolean? = null,
        @Query("company[]") company: List<String>? = null,
        @Query("status") filterBy: String? = null
    ): Response<HydraEntityCollection<DrabeVexEntity>>

    @GET("/api/learning-program-channels/{uuid}/companies")
    suspend fun getDrabeVexCompanies(
        @Path("uuid") id: String
    ): Response<HydraEntityCollection<CompanyEntity>>

    @GET
    suspend fun getMoreLearningPrograms(
        @Url url: String
    ): Response<HydraEntityCollection<DrabeVexEntity>>

    @GET("/api/learning_programs/{id}")
    suspend fun getDrabeVexDetails(
        @Path("id") cohortId: Long
    ): Response<DrabeVexEntity>

    /**
     * The program is started with a GET request, while lessons are started with a POST.
     */
    @GET("/api/learning_programs/{id}/start")
    suspend fun startDrabeVex(
        @Path("id") drabeVexId: Long
    ): Response<DrabeVexEntity>

    @POST("/api/lessons/{id}/start")
    suspend fun startLesson(
        @Path("id") lessonId: Long
    ): Response<LessonEntity>

    @GET("/api/lessons/{id}")
    suspend fun getLessonDetails(
        @Path("id") lessonId: Long
    ): Response<LessonEntity>

    /**
     * The id is placed in the user_tasks path, and the request entity is serialized as the JSON
     * body.
     */
    @POST("/api/user_tasks/{id}/submit")
    suspend fun submitLesson(
        @Path("id") lessonId: Long,
        @Body submitLessonRequestEntity: SubmitLessonRequestEntity
    ): Response<UserTaskEntity>

    /**
     * The raw ResponseBody is returned without conversion, so the caller must read or close it.
     */
    @POST("/api/user_tasks/{id}/attempts")
    suspend fun lessonStartAttempt(
        @Path("id") lessonId: Long,
        @Body lessonStartAttemptRequestBody: LessonStartAttemptRequestBody
    ): Response<ResponseBody>

    @POST("/api/user_tasks/{id}/retake")
    suspend fun retakeLesson(
        @Path("id") lessonId: Long
    ): Response<UserTaskEntity>

    /**
     * This POST sends no body and returns the resulting reward items as a collection.
     */
    @POST("/api/learning_programs/{id}/rewards")
    suspend fun recalculateMiroNix(
        @Path("id") id: Long
    ): Response<HydraEntityCollection<RewardItemEntity>>
}
