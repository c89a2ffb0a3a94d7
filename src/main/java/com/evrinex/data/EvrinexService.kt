/*
 * Declares the app's HTTP API as a Retrofit service interface. Retrofit builds each method's
 * request from its annotations: verb and path template, @Path segments, @Query and @QueryMap
 * parameters, and an optional @Body that the configured converter serialises. Each method returns
 * a Call that sends nothing until execute or enqueue is called on it, and each Call can run only
 * once. Paged list endpoints return HydraEntityCollection pages selected by a page or offset
 * query. The interface holds no state, but the PUT routes on a result or item id act on something
 * an earlier POST already created.
 */
package com.evrinex.data

import com.evrinex.data.badge.entity.BadgeItemEntity
import com.evrinex.data.channels.entity.ChannelEntity
import com.evrinex.data.chat.entity.ChatMessageEntity
import com.evrinex.data.chat.entity.ConversationBodyEntity
import com.evrinex.data.chat.entity.ConversationEntity
import com.evrinex.data.chat.entity.MessageBodyEntity
import com.evrinex.data.comment.entity.CommentEntity
import com.evrinex.data.comment.entity.CommentRequestBodyEntity
import com.evrinex.data.common.entity.HydraEntityCollection
import com.evrinex.data.community.entity.CommunityEntity
import com.evrinex.data.community.entity.CommunityTabEntity
import com.evrinex.data.community.entity.ParticipationStatusEntity
import com.evrinex.data.config.entity.ConfigurationEntity
import com.evrinex.data.contact.EmailBodyEntity
import com.evrinex.data.dashboard.DashboardAttributeEntity
import com.evrinex.data.dashboard.DashboardUserEntity
import com.evrinex.data.dashboard.HighestLevelEntity
import com.evrinex.data.device.entity.DeviceDataEntity
import com.evrinex.data.discussions.entity.DiscussionBodyEntity
import com.evrinex.data.discussions.entity.DiscussionEntity
import com.evrinex.data.torvovia.entity.CloneItemBodyEntity
import com.evrinex.data.torvovia.entity.CommunitiesAccessEntity
import com.evrinex.data.torvovia.entity.CreateItemBodyEntity
import com.evrinex.data.torvovia.entity.DLInternalAccessEntity
import com.evrinex.data.torvovia.entity.TorvoViaItemEntity
import com.evrinex.data.torvovia.entity.DuplicateItemBodyEntity
import com.evrinex.data.torvovia.entity.MoveItemBodyEntity
import com.evrinex.data.torvovia.entity.QuasaViaItemBodyEntity
import com.evrinex.data.torvovia.entity.UsersAccessEntity
import com.evrinex.data.faq.entity.FAQEntity
import com.evrinex.data.feed.entity.FeedFilterItemEntity
import com.evrinex.data.feed.entity.FeedItemEntity
import com.evrinex.data.firebase.entity.FirebaseTokenBodyEntity
import com.evrinex.data.firebase.entity.PushStatDataBody
import com.evrinex.data.flag.entity.FlagBodyEntity
import com.evrinex.data.flag.entity.FlagReasonEntity
import com.evrinex.data.inventory.ProductEntity
import com.evrinex.data.language.entity.LanguageEntity
import com.evrinex.data.leaderboards.entity.LeaderboardEntity
import com.evrinex.data.leaderboards.entity.PositionEntity
import com.evrinex.data.leaderboards.entity.RankEntity
import com.evrinex.data.multitenancy.entity.CompanyEntity
import com.evrinex.data.multitenancy.entity.SwitchCompanyBodyEntity
import com.evrinex.data.navigation.NavigationEntity
import com.evrinex.data.ncenter.entity.NCenterItemEntity
import com.evrinex.data.ncenter.entity.NCenterTypesEntity
import com.evrinex.data.ncenter.entity.NotificationIdsEntity
import com.evrinex.data.newlevel.entity.LevelGroupEntity
import com.evrinex.data.newlevel.entity.LevelItemEntity
import com.evrinex.data.orders.entity.OrderEntity
import com.evrinex.data.profile.ProfileEntity
import com.evrinex.data.profile.UpdateProfileEntity
import com.evrinex.data.program.entity.TaskProgramEntity
import com.evrinex.data.report.entity.ReportTabsEntity
import com.evrinex.data.review.entity.ReportReviewEntity
import com.evrinex.data.search.entity.SearchPreviewEntity
import com.evrinex.data.search.entity.SearchResultBadgeEntity
import com.evrinex.data.search.entity.SearchResultCommunityEntity
import com.evrinex.data.search.entity.SearchResultDLEntity
import com.evrinex.data.search.entity.SearchResultDiscussionEntity
import com.evrinex.data.search.entity.SearchResultFAQEntity
import com.evrinex.data.search.entity.SearchResultFeedEntity
import com.evrinex.data.search.entity.SearchResultDrabeVexEntity
import com.evrinex.data.search.entity.SearchResultRewardEntity
import com.evrinex.data.search.entity.SearchResultUserEntity
import com.evrinex.data.search.entity.SearchResultUserTaskEntity
import com.evrinex.data.security.entity.ChangePasswordEntity
import com.evrinex.data.security.entity.RecoverPasswordEntity
import com.evrinex.data.settings.entity.PreferencesEntity
import com.evrinex.data.sharing.entity.SharedEntity
import com.evrinex.data.sharing.entity.SharingPayloadEntity
import com.evrinex.data.signup.defaultSignUp.model.ConfigParameterEntity
import com.evrinex.data.signup.defaultSignUp.model.ConfigParametersBodyEntity
import com.evrinex.data.signup.defaultSignUp.model.SignUpBodyEntity
import com.evrinex.data.signup.defaultSignUp.model.SignUpConfigEntity
import com.evrinex.data.submissions.SubmissionDetailsEntity
import com.evrinex.data.submissions.SubmissionEntity
import com.evrinex.data.tag.entity.TagEntity
import com.evrinex.data.task.entity.CombinedTaskEntity
import com.evrinex.data.task.entity.UserTaskEntity
import com.evrinex.data.task.entity.UserTaskGroupedEntity
import com.evrinex.data.task.entity.config.UnitResultEntity
import com.evrinex.data.task.entity.config.UnitResultRequestBodyEntity
import com.evrinex.data.translate.entity.CatalogueEntity
import com.evrinex.data.upload.refactor.entity.RWFileEntity
import com.evrinex.data.upload.refactor.entity.S3PostSignedEntity
import com.evrinex.data.upload.refactor.entity.SaveFilePayloadEntity
import com.evrinex.data.user.entity.CustomAttributeEntity
import com.evrinex.data.user.entity.UserEntity
import com.evrinex.data.widget.entity.CommissionsStatementEntity
import com.evrinex.data.widget.entity.RewardItemEntity
import com.evrinex.data.widget.entity.WidgetEntity

import java.util.HashMap

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.QueryName
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Relative paths without a leading slash are appended to the base URL's path. Paths starting with
 * "/" resolve from the host root and drop any path the base URL carries. Both forms appear here,
 * so a base URL with a path prefix would send the two groups to different places.
 */
interface EvrinexService {

    /**
     * The language code is percent-encoded into one path segment, so a code containing "/" cannot
     * create extra segments.
     */
    @GET("api/public/translation/catalogue/{lang_code}")
    fun getCatalogue(@Path("lang_code") lang: String): Call<CatalogueEntity>

    /**
     * Creates a new draft result. Once the server returns an id, later saves of the same draft go
     * through redraftTaskUnit.
     */
    @POST("api/unit_results/save_draft")
    fun draftTaskUnit(@Body bodyEntity: UnitResultRequestBodyEntity): Call<UnitResultEntity>

    /**
     * Same request body as draftTaskUnit but a different route; the server decides what the
     * external-link variant stores.
     */
    @POST("api/unit_results/external_link")
    fun draftExternalLinkTaskUnit(@Body bodyEntity: UnitResultRequestBodyEntity): Call<UnitResultEntity>

    /**
     * PUT on an existing result id updates that draft rather than creating another one. The id
     * must come from an earlier UnitResultEntity.
     */
    @PUT("api/unit_results/{result_id}/save_draft")
    fun redraftTaskUnit(
        @Path("result_id") id: Long,
        @Body bodyEntity: UnitResultRequestBodyEntity
    ): Call<UnitResultEntity>

    /**
     * Updates an existing external-link draft by its result id. It pairs with
     * draftExternalLinkTaskUnit in the same way redraftTaskUnit pairs with draftTaskUnit.
     */
    @PUT("api/unit_results/{result_id}/external_link")
    fun redraftExternalLinkTaskUnit(
        @Path("result_id") id: Long,
        @Body bodyEntity: UnitResultRequestBodyEntity
    ): Call<UnitResultEntity>

    @POST("api/unit_results/submit")
    fun submitTaskUnit(@Body bodyEntity: UnitResultRequestBodyEntity?): Call<UnitResultEntity>

    /**
     * Submits a result that already exists as a draft, addressed by the id from the draft call.
     * The same non-null body requirement applies as for submitTaskUnit.
     */
    @PUT("api/unit_results/{result_id}/submit")
    fun submitDraftedTaskUnit(
        @Path("result_id") id: Long,
        @Body bodyEntity: UnitResultRequestBodyEntity?
    ): Call<UnitResultEntity>

    /**
     * Resubmits an existing result under its id. The body follows the same non-null rule as the
     * submit calls.
     */
    @PUT("api/unit_results/{result_id}/retry")
    fun retryTaskUnit(
        @Path("result_id") id: Long,
        @Body bodyEntity: UnitResultRequestBodyEntity?
    ): Call<UnitResultEntity>

    @Streaming
    @GET()
    fun downloadFileFrom(@Url fileUrl: String): Call<ResponseBody>

    /**
     * Returns the data needed to send a file named fileName to storage for the given type. The
     * file name is sent as the "filename" query parameter.
     */
    @GET("/api/s3/post_signed/{type}")
    fun fetchS3PostSigned(
        @Path("type") type: String,
        @Query("filename") fileName: String
    ): Call<S3PostSignedEntity>

    /**
     * Registers a stored file from SaveFilePayloadEntity and returns the resulting file record.
     * Its host-root path bypasses any base URL path prefix.
     */
    @POST("/api/s3/file/save")
    fun saveFile(@Body body: SaveFilePayloadEntity): Call<RWFileEntity>

    /**
     * Looks up a stored file record by its string id.
     */
    @GET("api/files/{file_id}")
    fun getFileById(@Path("file_id") id: String): Call<RWFileEntity>

    /**
     * A POST with no body and no response type to read; only the HTTP status tells success from
     * failure.
     */
    @POST("api/users/me/rules_agree")
    fun acceptRulesAndRegulations(): Call<Unit>

    /**
     * Lists the help pages inside one help-page group, addressed by a string id.
     */
    @GET("api/help_page_groups/{faq_id}/help_pages")
    fun getFAQGroup(@Path("faq_id") id: String): Call<HydraEntityCollection<FAQEntity>>

    /**
     * Pages through all help pages, one "page" at a time.
     */
    @GET("api/help_pages")
    fun getFAQ(@Query("page") page: Int): Call<HydraEntityCollection<FAQEntity>>

    /**
     * Uses the "help-page" path with a slug rather than a numeric id, and it returns a collection,
     * not a single page.
     */
    @GET("api/help-page/{slug}")
    fun getFAQBySlug(@Path("slug") slug: String): Call<HydraEntityCollection<FAQEntity>>

    /**
     * Fetches one help page by its numeric id.
     */
    @GET("api/help_pages/{faq_id}")
    fun getFAQById(@Path("faq_id") id: Long): Call<FAQEntity>

    /**
     * Lists the reasons a user can choose when flagging a comment or post.
     */
    @GET("api/flag_reasons")
    fun getFlagReasons(): Call<HydraEntityCollection<FlagReasonEntity>>

    /**
     * Lists the unit results this user may review, one page at a time. Each entry can then be
     * passed to approveReport or rejectReport.
     */
    @GET("api/unit_results/reviewable")
    fun getReportsReview(@Query("page") page: Int): Call<HydraEntityCollection<ReportReviewEntity>>

    /**
     * Flags one comment. The reason is carried in FlagBodyEntity, typically chosen from
     * getFlagReasons.
     */
    @POST("api/comments/{comment_id}/flags")
    fun flagComment(
        @Path("comment_id") id: Long,
        @Body bodyEntity: FlagBodyEntity
    ): Call<Unit>

    @POST("api/posts/{posts_id}/flags")
    fun flagDiscussion(
        @Path("posts_id") id: Long,
        @Body bodyEntity: FlagBodyEntity
    ): Call<Unit>

    /**
     * Removes this user's flag from the comment; no body is sent.
     */
    @DELETE("api/comments/{comment_id}/flags")
    fun unFlagComment(
        @Path("comment_id") id: Long
    ): Call<Unit>

    /**
     * Removes this user's flag from a post, the counterpart of flagDiscussion.
     */
    @DELETE("api/posts/{posts_id}/flags")
    fun unFlagDiscussion(
        @Path("posts_id") id: Long
    ): Call<Unit>

    /**
     * Like and unlike share one path and differ only in verb, POST adding the like and DELETE
     * removing it.
     */
    @POST("api/comments/{comment_id}/likes")
    fun likeComment(@Path("comment_id") id: Long): Call<Unit>

    @DELETE("api/comments/{comment_id}/likes")
    fun unlikeComment(@Path("comment_id") id: Long): Call<Unit>

    /**
     * Builds the same request as likePost, only with a different placeholder name.
     */
    @POST("api/posts/{discussion_id}/likes")
    fun likeDiscussion(@Path("discussion_id") id: Long): Call<Unit>

    @DELETE("api/posts/{discussion_id}/likes")
    fun unlikeDiscussion(@Path("discussion_id") id: Long): Call<Unit>

    /**
     * Likes a chat message; unlikeMessage removes the like with DELETE on the same path.
     */
    @POST("api/messages/{message_id}/likes")
    fun likeMessage(@Path("message_id") id: Long): Call<Unit>

    @DELETE("api/messages/{message_id}/likes")
    fun unlikeMessage(@Path("message_id") id: Long): Call<Unit>

    /**
     * Same endpoint as likeDiscussion; unlikePost likewise matches unlikeDiscussion.
     */
    @POST("api/posts/{post_id}/likes")
    fun likePost(@Path("post_id") id: Long): Call<Unit>

    @DELETE("api/posts/{post_id}/likes")
    fun unlikePost(@Path("post_id") id: Long): Call<Unit>

    /**
     * Same path and body as sendCommentToDiscussion, so both create a comment on a post.
     */
    @POST("api/posts/{post_id}/comments")
    fun sendCommentToPost(
        @Path("post_id") id: Long,
        @Body body: CommentRequestBodyEntity
    ): Call<CommentEntity>

    /**
     * Adds a comment to a task instead of a post; otherwise it matches sendCommentToPost.
     */
    @POST("api/tasks/{task_id}/comments")
    fun sendCommentToTask(
        @Path("task_id") id: Long,
        @Body body: CommentRequestBodyEntity
    ): Call<CommentEntity>

    /**
     * Builds the same request as sendCommentToPost.
     */
    @POST("api/posts/{post_id}/comments")
    fun sendCommentToDiscussion(
        @Path("post_id") id: Long,
        @Body body: CommentRequestBodyEntity
    ): Call<CommentEntity>

    /**
     * Deletes one comment by id and returns no body.
     */
    @DELETE("api/comments/{comment_id}")
    fun deleteComment(@Path("comment_id") id: Long): Call<Unit>

    /**
     * Creates a post from DiscussionBodyEntity and returns the stored DiscussionEntity.
     */
    @POST("api/posts")
    fun createDiscussion(@Body bodyEntity: DiscussionBodyEntity): Call<DiscussionEntity>

    /**
     * Lists the communities offered as filters for the posts list.
     */
    @GET("api/posts/communities")
    fun getDiscussionCommunityFilters(): Call<HydraEntityCollection<CommunityEntity>>

    @GET("api/posts?order[updatedAt]=DESC")
    fun getDiscussionsByCommunityId(
        @Query("communities[]") id: Long,
        @Query("page") page: Int
    ): Call<HydraEntityCollection<DiscussionEntity>>

    /**
     * Pages by "offset" rather than "page", and the fixed order is by creation time. The thread
     * argument selects which thread's comments are returned.
     */
    @GET("api/posts/{post_id}/comments?order[createdAt]=desc")
    fun getPostComments(
        @Path("post_id") postId: Long,
        @Query("thread") threadId: String,
        @Query("offset") offset: Int
    ): Call<HydraEntityCollection<CommentEntity>>

    /**
     * Fetches one post by its id.
     */
    @GET("api/posts/{post_id}")
    fun getDiscussionById(@Path("post_id") postId: Long): Call<DiscussionEntity>

    /**
     * The template ends with a bare "thread" key that has no value. The replies variant below
     * instead sends "thread" with a value, so the two calls differ only in that parameter and in
     * paging.
     */
    @GET("api/posts/{post_id}/comments?order[updatedAt]=desc&thread")
    fun getDiscussionComments(
        @Path("post_id") postId: Long,
        @Query("page") page: Int
    ): Call<HydraEntityCollection<CommentEntity>>

    /**
     * Fetches the replies inside one thread of a post's comments, newest update first.
     */
    @GET("api/posts/{post_id}/comments?order[updatedAt]=desc")
    fun getDiscussionCommentReplies(
        @Path("post_id") postId: Long,
        @Query("thread") thread: String,
        @Query("page") page: Int
    ): Call<HydraEntityCollection<CommentEntity>>

    /**
     * Retrofit appends the page and full_name queries to the caller's full URL. A null fullName is
     * left out of the URL entirely.
     */
    @GET()
    fun getParticipants(
        @Url url: String,
        @Query("page") page: Int,
        @Query("full_name") fullName: String?
    ): Call<HydraEntityCollection<UserEntity>>

    /**
     * The URL is taken as given, so any paging or filters must already be part of it.
     */
    @GET()
    fun getMoreTodoRelatedUsers(@Url url: String): Call<HydraEntityCollection<UserEntity>>

    /**
     * Loads a further page of channels from a caller-supplied URL.
     */
    @GET()
    fun getMoreChannels(@Url url: String): Call<HydraEntityCollection<ChannelEntity>>

    /**
     * Loads rewards from a caller-supplied URL. It overloads the other getRewards, and the
     * argument types decide which one runs.
     */
    @GET()
    fun getRewards(@Url url: String): Call<HydraEntityCollection<RewardItemEntity>>

    @GET("/api/dashboard/widgets/items/{item}/users/{uplineId}/filters/{field}")
    fun getDashboardLevelFilters(
        @Path("item") dashboardItem: String,
        @Path("uplineId") uplineId: Long,
        @Path("field") typeField: String
    ): Call<HydraEntityCollection<HighestLevelEntity>>

    /**
     * Same route shape as getDashboardLevelFilters, but the last segment is fixed to enroller_name
     * and the result holds plain strings.
     */
    @GET("/api/dashboard/widgets/items/{item}/users/{uplineId}/filters/enroller_name")
    fun getDashboardNameFilters(
        @Path("item") dashboardItem: String,
        @Path("uplineId") uplineId: Long
    ): Call<HydraEntityCollection<String>>

    /**
     * The "attributes" version of getDashboardNameFilters.
     */
    @GET("/api/dashboard/widgets/attributes/{item}/users/{uplineId}/filters/enroller_name")
    fun getDashboardAttributeNameFilters(
        @Path("item") dashboardItem: String,
        @Path("uplineId") uplineId: Long
    ): Call<HydraEntityCollection<String>>

    /**
     * The "attributes" version of getDashboardLevelFilters.
     */
    @GET("/api/dashboard/widgets/attributes/{item}/users/{uplineId}/filters/{field}")
    fun getDashboardAttributeLevelFilters(
        @Path("item") dashboardItem: String,
        @Path("uplineId") uplineId: Long,
        @Path("field") typeField: String
    ): Call<HydraEntityCollection<HighestLevelEntity>>

    /**
     * overviewId is a string segment while widgetId and userId are numeric.
     */
    @GET("api/dashboard/widgets/{widgetId}/user/{userId}/overview/{overviewId}")
    fun getDashboardAttributes(
        @Path("widgetId") widgetId: Long,
        @Path("userId") userId: Long,
        @Path("overviewId") overviewId: String
    ): Call<HydraEntityCollection<DashboardAttributeEntity>>

    /**
     * A null search, or a null level or name list, is left out. Each list item becomes its own
     * repeated key, so ["A","B"] adds "enroller_name[]=A&enroller_name[]=B". Every timeBounds
     * entry is added as key=value, and an empty map adds nothing.
     */
    @GET("api/dashboard/widgets/{widgetId}/user/{userId}/downlines/{overviewId}")
    fun getDashboardUsers(
        @Path("widgetId") widgetId: Long,
        @Path("userId") userId: Long,
        @Path("overviewId") overviewId: String,
        @Query("search") search: String?,
        @Query("items_per_page") itemsPerPage: Int,
        @Query("page") page: Int,
        @QueryMap timeBounds: Map<String, String>,
        @Query("enroller_name[]") enrollerNames: List<String>?,
        @Query("enroller_highest_level[]") enrollerHighestLevels: List<String>?,
        @Query("user_highest_level[]") userHighestLevels: List<String>?
    ): Call<HydraEntityCollection<DashboardUserEntity>>

    /**
     * Same query rules as getDashboardUsers. The downlines are selected by an attribute id instead
     * of an overview id.
     */
    @GET("api/dashboard/widgets/{widgetId}/user/{userId}/attributes/{attributeId}/downlines")
    fun getDashboardUsersByAttribute(
        @Path("widgetId") widgetId: Long,
        @Path("userId") userId: Long,
        @Path("attributeId") attributeId: String,
        @Query("search") search: String?,
        @Query("items_per_page") itemsPerPage: Int,
        @Query("page") page: Int,
        @QueryMap timeBounds: Map<String, String>,
        @Query("enroller_name[]") enrollerNames: List<String>?,
        @Query("enroller_highest_level[]") enrollerHighestLevels: List<String>?,
        @Query("user_highest_level[]") userHighestLevels: List<String>?
    ): Call<HydraEntityCollection<DashboardUserEntity>>

    /**
     * The body describes the conversation wanted. The returned ConversationEntity id is what the
     * message calls below take.
     */
    @POST("api/users/me/conversations")
    fun getOrCreateConversation(@Body body: ConversationBodyEntity): Call<ConversationEntity>

    /**
     * Fixed order makes page 1 the newest messages, so callers asking for older history request
     * higher pages.
     */
    @GET("api/users/me/conversations/{conversation_id}/messages?order[createdAt]=desc")
    fun getMessagesByConversationId(
        @Path("conversation_id") id: Long,
        @Query("page") page: Int
    ): Call<HydraEntityCollection<ChatMessageEntity>>

    /**
     * Sends one message to an existing conversation and returns the stored ChatMessageEntity.
     */
    @POST("api/users/me/conversations/{conversation_id}/messages")
    fun sendMessageToConversation(
        @Path("conversation_id") chatId: Long,
        @Body body: MessageBodyEntity
    ): Call<ChatMessageEntity>

    /**
     * Lists this user's conversations without paging.
     */
    @GET("api/users/me/conversations")
    fun getConversations(): Call<HydraEntityCollection<ConversationEntity>>

    /**
     * Returns every tag; getTags further down uses the "for-tasks" route instead.
     */
    @GET("api/tags")
    fun getAllTags(): Call<HydraEntityCollection<TagEntity>>

    /**
     * Fetches one leaderboard; the id is a string here.
     */
    @GET("api/leaderboards/{leaderboard_id}")
    fun getLeaderboardById(@Path("leaderboard_id") leaderboardId: String): Call<LeaderboardEntity>

    /**
     * Both parameters are nullable, and a null value leaves that key out of the URL, so calling
     * with (null, null) requests plain "api/leaderboards".
     */
    @GET("api/leaderboards")
    fun getLeaderboards(
        @Query("community") tabId: Long?,
        @Query("page") page: Int?
    ): Call<HydraEntityCollection<LeaderboardEntity>>

    @GET("api/leaderboards/{leaderboard_id}/ranks/{rank_id}/positions")
    fun getPositionsByRankId(
        @Path("leaderboard_id") leaderboardId: String,
        @Path("rank_id") rankId: Long?,
        @Query("filter_communities[]") communities: List<String>?,
        @Query("page") page: Int?
    ): Call<HydraEntityCollection<PositionEntity>>

    /**
     * Lists the ranks of one leaderboard. Its ids feed the rankId of getPositionsByRankId.
     */
    @GET("api/leaderboards/{leaderboard_id}/ranks")
    fun getRanksByLeaderboardId(
        @Path("leaderboard_id") leaderboardId: String,
        @Query("filter_communities[]") communities: List<String>?,
        @Query("page") page: Int?
    ): Call<HydraEntityCollection<RankEntity>>

    /**
     * Returns the notification types, which can then serve as the "type[]" filters of
     * getNotifications.
     */
    @GET("api/notifications/types")
    fun getNotificationTypes(): Call<NCenterTypesEntity>

    /**
     * A null filters list sends no "type[]" keys.
     */
    @GET("api/notifications")
    fun getNotifications(
        @Query("page") page: Int,
        @Query("type[]") filters: List<String>?
    ): Call<HydraEntityCollection<NCenterItemEntity>>

    /**
     * Marks the notifications listed in the body as read; deleteNotifications takes the same body
     * type.
     */
    @POST("api/notifications/mark-as-read")
    fun markNotificationsAsRead(@Body notificationIds: NotificationIdsEntity): Call<Unit>

    /**
     * Marks one post as read for this user.
     */
    @POST("api/posts/{post_id}/read")
    fun markDiscussionAsRead(@Path("post_id") id: Long): Call<Unit>

    /**
     * Sent to a public route, and the body carries the push statistics data.
     */
    @POST("api/public/notifications/stat/push")
    fun markPushAsRead(@Body body: PushStatDataBody): Call<Unit>

    /**
     * Lists the custom data attributes defined for users.
     */
    @GET("api/data_attributes")
    fun dataAttributes(): Call<HydraEntityCollection<CustomAttributeEntity>>

    /**
     * Fetches a report page's tabs by its string id.
     */
    @GET("api/reports-page/{report_page_id}")
    fun getReportPageTabsById(@Path("report_page_id") id: String): Call<ReportTabsEntity>

    /**
     * Fetches the same tab data as getReportPageTabsById, but by slug.
     */
    @GET("api/reports-page/slug/{report_page_slug}")
    fun getReportPageTabsBySlug(@Path("report_page_slug") slug: String): Call<ReportTabsEntity>

    /**
     * encoded = true puts the id into the path as given, so a value with slashes stays a
     * multi-segment path. If it starts with "/", it resolves from the host root.
     */
    @PUT("{hydra_id}/approve")
    fun approveReport(@Path(value = "hydra_id", encoded = true) id: String): Call<UnitResultEntity>

    /**
     * The map is serialised as the request body by the configured converter, so its keys and
     * values must be types that converter can write.
     */
    @PUT("{hydra_id}/reject")
    fun rejectReport(
        @Path(value = "hydra_id", encoded = true) id: String,
        @Body body: HashMap<String, Any>
    ): Call<UnitResultEntity>

    /**
     * Returns the signed-in user record.
     */
    @GET("api/users/me")
    fun getMyUser(): Call<UserEntity>

    /**
     * The locale is required here, while getProfileById accepts null.
     */
    @GET("api/users/me/profile")
    fun getMyProfile(
        @Query("_locale") locale: String
    ): Call<ProfileEntity>

    /**
     * The Kotlin default of null means a Kotlin caller can omit the locale, and a null query value
     * sends no "_locale" key.
     */
    @GET("api/users/{user_id}/profile")
    fun getProfileById(
        @Path("user_id") id: Long,
        @Query("_locale") locale: String? = null
    ): Call<ProfileEntity>

    /**
     * Updates this user's profile and returns the new profile.
     */
    @PUT("api/users/me/profile")
    fun updateMyProfile(@Body body: UpdateProfileEntity): Call<ProfileEntity>

    /**
     * The id is a path segment naming the image to use as the avatar, and the call returns the
     * updated profile.
     */
    @POST("/api/users/me/avatar/{id}/save")
    fun updateAvatar(@Path("id") id: String): Call<ProfileEntity>

    /**
     * Sets the profile cover the same way updateAvatar sets the avatar.
     */
    @POST("/api/users/me/cover/{id}/save")
    fun updateCover(@Path("id") id: String): Call<ProfileEntity>

    /**
     * Lists teammates who can join a new conversation. A null search sends no "full_name".
     */
    @GET("api/users/me/teammates-for-new-conversation")
    fun getMyTeammates(
        @Query("page") page: Int,
        @Query("full_name") search: String?
    ): Call<HydraEntityCollection<UserEntity>>

    /**
     * The type segment selects the kind of mark, and unmarkUser removes the same mark with DELETE.
     */
    @POST("/api/users/{id}/mark/{type}")
    fun markUser(@Path("id") id: Long, @Path("type") type: String): Call<Unit>

    @DELETE("/api/users/{id}/mark/{type}")
    fun unmarkUser(@Path("id") id: Long, @Path("type") type: String): Call<Unit>

    /**
     * The fixed "type[]" query limits the result to badge widgets for that user.
     */
    @GET("api/users/{user_id}/widgets?type[]=ext.badge.widget")
    fun getUsersBadgeWidget(@Path("user_id") id: Long): Call<HydraEntityCollection<WidgetEntity>>

    /**
     * Lists one user's communities, one page at a time.
     */
    @GET("api/users/{user_id}/communities")
    fun getUsersCommunities(
        @Path("user_id") id: Long,
        @Query("page") page: Int
    ): Call<HydraEntityCollection<CommunityEntity>>

    /**
     * Lists the badges available for one user, without paging.
     */
    @GET("api/users/{user_id}/badges/available")
    fun getBadges(@Path("user_id") id: Long): Call<HydraEntityCollection<BadgeItemEntity>>

    /**
     * Logout is a GET with no body to read.
     */
    @GET("api/logout")
    fun logout(): Call<Unit>

    /**
     * A null locale sends no "_locale". The response is read back into the same type as the
     * request.
     */
    @POST("api/public/recover_password")
    fun recoverPassword(
        @Query("_locale") locale: String?,
        @Body body: RecoverPasswordEntity
    ): Call<RecoverPasswordEntity>

    /**
     * Returns a preview across result kinds. Each typed search below pages through a single kind
     * with the same "s" term.
     */
    @GET("api/searching")
    fun search(@Query("s") query: String): Call<HydraEntityCollection<SearchPreviewEntity>>

    /**
     * Pages through learning-program matches for the term.
     */
    @GET("api/searching/learning_programs")
    fun searchLearningPrograms(
        @Query("s") query: String,
        @Query("page") page: Int
    ): Call<HydraEntityCollection<SearchResultDrabeVexEntity>>

    /**
     * Pages through task matches for the term.
     */
    @GET("api/searching/tasks")
    fun searchTasks(
        @Query("s") query: String,
        @Query("page") page: Int
    ): Call<HydraEntityCollection<SearchResultUserTaskEntity>>

    /**
     * Pages through user matches for the term.
     */
    @GET("api/searching/users")
    fun searchUsers(
        @Query("s") query: String,
        @Query("page") page: Int
    ): Call<HydraEntityCollection<SearchResultUserEntity>>

    /**
     * Pages through community matches for the term.
     */
    @GET("api/searching/communities")
    fun searchCommunities(
        @Query("s") query: String,
        @Query("page") page: Int
    ): Call<HydraEntityCollection<SearchResultCommunityEntity>>

    /**
     * Pages through badge matches for the term.
     */
    @GET("api/searching/badges")
    fun searchBadges(
        @Query("s") query: String,
        @Query("page") page: Int
    ): Call<HydraEntityCollection<SearchResultBadgeEntity>>

    /**
     * Pages through reward matches for the term.
     */
    @GET("api/searching/rewards")
    fun searchRewards(
        @Query("s") query: String,
        @Query("page") page: Int
    ): Call<HydraEntityCollection<SearchResultRewardEntity>>

    /**
     * The "posts" route maps to discussion results, while searchPosts below uses "feeds".
     */
    @GET("api/searching/posts")
    fun searchDiscussions(
        @Query("s") query: String,
        @Query("page") page: Int
    ): Call<HydraEntityCollection<SearchResultDiscussionEntity>>

    /**
     * The "feeds" route maps to feed results.
     */
    @GET("api/searching/feeds")
    fun searchPosts(
        @Query("s") query: String,
        @Query("page") page: Int
    ): Call<HydraEntityCollection<SearchResultFeedEntity>>

    /**
     * Pages through document matches for the term.
     */
    @GET("api/searching/documents")
    fun searchDocuments(
        @Query("s") query: String,
        @Query("page") page: Int
    ): Call<HydraEntityCollection<SearchResultDLEntity>>

    /**
     * Pages through help-page matches for the term.
     */
    @GET("api/searching/help_pages")
    fun searchFAQ(
        @Query("s") query: String,
        @Query("page") page: Int
    ): Call<HydraEntityCollection<SearchResultFAQEntity>>

    /**
     * The body is a list, so it is sent as an array. A null locale omits "_locale".
     */
    @POST("api/public/sign-up")
    fun signUp(@Query("_locale") locale: String?, @Body body: List<SignUpBodyEntity>): Call<UserEntity>

    /**
     * Changes this user's password; only the status reports the outcome.
     */
    @PUT("api/users/me/change_password")
    fun changePassword(@Body bodyEntity: ChangePasswordEntity): Call<Unit>

    /**
     * Returns the items of the app's navigation menu.
     */
    @GET("api/mobile-navigation/items")
    fun getMobileNavigationItems(): Call<HydraEntityCollection<NavigationEntity>>

    /**
     * Pages through the communities this user belongs to.
     */
    @GET("api/users/me/communities")
    fun getMyCommunities(@Query("page") page: Int): Call<HydraEntityCollection<CommunityEntity>>

    /**
     * The fixed "visibility=featured" narrows this user's communities, and page is appended after
     * it.
     */
    @GET("api/users/me/communities?visibility=featured")
    fun getFeaturedCommunities(@Query("page") page: Int): Call<HydraEntityCollection<CommunityEntity>>

    /**
     * Fetches one community by id.
     */
    @GET("api/communities/{community_id}")
    fun getCommunityById(@Path("community_id") communityId: Long): Call<CommunityEntity>

    /**
     * Lists the tabs shown for one community.
     */
    @GET("api/communities/{community_id}/tabs")
    fun getCommunityTabs(@Path("community_id") communityId: Long): Call<HydraEntityCollection<CommunityTabEntity>>

    /**
     * GET reads this user's participation in the community, POST joins it and DELETE leaves it,
     * and each returns the resulting status.
     */
    @GET("api/communities/{community_id}/participation")
    fun getParticipationStatuses(@Path("community_id") communityId: Long): Call<ParticipationStatusEntity>

    @POST("api/communities/{community_id}/participation")
    fun joinToCommunity(@Path("community_id") communityId: Long): Call<ParticipationStatusEntity>

    @DELETE("api/communities/{community_id}/participation")
    fun leaveCommunity(@Path("community_id") communityId: Long): Call<ParticipationStatusEntity>

    /**
     * The same bare "thread" pattern as getDiscussionComments, applied to a task's comments.
     */
    @GET("api/tasks/{task_id}/comments?order[updatedAt]=desc&thread")
    fun getTaskComments(
        @Path("task_id") id: Long,
        @Query("page") page: Int
    ): Call<HydraEntityCollection<CommentEntity>>

    /**
     * Fetches the replies in one thread of a task's comments.
     */
    @GET("api/tasks/{task_id}/comments?order[updatedAt]=desc")
    fun getTaskCommentReplies(
        @Path("task_id") id: Long,
        @Query("thread") thread: String,
        @Query("page") page: Int
    ): Call<HydraEntityCollection<CommentEntity>>

    /**
     * Moves a user task to started; completeUserTask moves it to complete.
     */
    @PUT("api/user_tasks/{task_id}/start")
    fun startUserTask(@Path("task_id") id: Long): Call<UserTaskEntity>

    @PUT("api/user_tasks/{task_id}/complete")
    fun completeUserTask(@Path("task_id") taskId: Long): Call<UserTaskEntity>

    /**
     * Every nullable filter is dropped when null. Lists repeat their key per item, so programId
     * [3,4] gives "taskProgram[]=3&taskProgram[]=4". A null locked flag sends no "locked" key at
     * all, which is different from "locked=false".
     */
    @GET("/api/me/tasks_models")
    fun getCombinedTasks(
        @Query("page") page: Int,
        @Query("status[]") status: List<String>?,
        @Query("taskProgram[]") programId: List<Long>?,
        @Query("tag[]") tags: List<Long>?,
        @Query("locked") locked: Boolean?
    ): Call<HydraEntityCollection<CombinedTaskEntity>>

    /**
     * The fixed "featured=true" is always present, and a null community adds nothing.
     */
    @GET("/api/me/tasks_models?featured=true")
    fun getFeaturedTasks(
        @Query("community") communityId: Long?
    ): Call<HydraEntityCollection<CombinedTaskEntity>>

    /**
     * The ordering is fixed in the template. hideArchived is non-null, so "hideArchived=true" or
     * "=false" is always sent.
     */
    @GET("/api/me/history_tasks?orderField=o.updatedAt&orderDirection=desc")
    fun getHistoryTasks(
        @Query("page") page: Int,
        @Query("status[]") status: List<String>?,
        @Query("taskProgram[]") programId: List<Long>?,
        @Query("tag[]") tags: List<Long>?,
        @Query("hideArchived") hideArchived: Boolean
    ): Call<HydraEntityCollection<CombinedTaskEntity>>

    /**
     * Returns tasks suggested for the given id; the route nests it under "users".
     */
    @GET("/api/users/{user_task_id}/suggested")
    fun getSuggestedTasks(@Path("user_task_id") id: Long): Call<HydraEntityCollection<CombinedTaskEntity>>

    /**
     * hide-inactive is always sent, and a single community id goes under the list-style key
     * "communities[]".
     */
    @GET("/api/user_task/me/grouped")
    fun getUserTasksGrouped(
        @Query("hide-inactive") hideInactive: Boolean,
        @Query("communities[]") communityId: Long?
    ): Call<HydraEntityCollection<UserTaskGroupedEntity>>

    /**
     * Fetches one user task by id.
     */
    @GET("api/user_tasks/{task_id}")
    fun getUserTaskById(@Path("task_id") id: Long): Call<UserTaskEntity>

    /**
     * The three fixed statuses repeat "status[]". The "task.id" query narrows them to one task, so
     * taskId 9 adds "&task.id=9".
     */
    @GET("api/users/me/user_tasks?status[]=available&status[]=in_progress&status[]=completed")
    fun getUserTasksByTaskId(
        @Query("task.id") taskId: Long
    ): Call<HydraEntityCollection<UserTaskEntity>>

    /**
     * Lists this user's task programs.
     */
    @GET("api/users/me/task_programs")
    fun getTaskPrograms(): Call<HydraEntityCollection<TaskProgramEntity>>

    /**
     * Fetches one task program by id.
     */
    @GET("api/task_programs/{program_id}")
    fun getTaskProgramById(
        @Path("program_id") id: Long
    ): Call<TaskProgramEntity>

    /**
     * Returns only the tags used for tasks, whereas getAllTags returns every tag.
     */
    @GET("api/tags/for-tasks")
    fun getTags(): Call<HydraEntityCollection<TagEntity>>

    /**
     * Saves notification preferences and returns what the server stored.
     */
    @PUT("api/users/me/notification_preferences")
    fun updateNotificationPreferences(@Body body: PreferencesEntity): Call<PreferencesEntity>

    /**
     * Reads the current notification preferences.
     */
    @GET("api/users/me/notification_preferences")
    fun getNotificationSettings(): Call<PreferencesEntity>

    /**
     * Asks the server to send the email verification message again.
     */
    @POST("api/users/resend-email-verification-email")
    fun resendVerificationEmail(): Call<Unit>

    /**
     * A POST carrying its data in the query with no body. The GUID defaults to null and is then
     * left out.
     */
    @POST("api/sso/login")
    fun authWithSSOLink(
        @Query("sso_token") ssoToken: String,
        @Query("GUID") guid: String? = null): Call<UserEntity>

    /**
     * Sends a contact-us message built from EmailBodyEntity.
     */
    @POST("api/contact_us_email")
    fun sendEmail(@Body body: EmailBodyEntity): Call<Unit>

    /**
     * Reads the company configuration; the locale is required here.
     */
    @GET("api/config")
    fun getCompanyConfiguration(@Query("_locale") locale: String): Call<ConfigurationEntity>

    /**
     * Public route for sign-up settings. A null locale omits "_locale".
     */
    @GET("api/public/sign-up/config")
    fun getSignUpConfig(@Query("_locale") locale: String?): Call<SignUpConfigEntity>

    /**
     * Despite the "get" prefix this is a POST whose body describes what to share, and the server
     * returns the shared entity.
     */
    @POST("api/content-sharings")
    fun getShareableItem(@Body body: SharingPayloadEntity): Call<SharedEntity>

    /**
     * Returns a bare list rather than a HydraEntityCollection page, so the converter must read a
     * JSON array.
     */
    @GET("api/feeds/config")
    fun getFeedFilterItems(): Call<List<FeedFilterItemEntity>>

    /**
     * A null user sends no "user". filters is non-null, and an empty list sends no "type[]" keys.
     */
    @GET("api/feed_items")
    fun getFeedItems(
        @Query("user") id: Long?,
        @Query("page") page: Int,
        @Query("type[]") filters: List<String>,
    ): Call<HydraEntityCollection<FeedItemEntity>>

    /**
     * A single string goes under the list-style key "location[]".
     */
    @GET("api/users/{userId}/widgets")
    fun getWidgets(@Path("userId") id: Long, @Query("location[]") location: String): Call<HydraEntityCollection<WidgetEntity>>

    /**
     * Lists commission statements.
     */
    @GET("api/commission_statements")
    fun getCommissionsStatements(): Call<HydraEntityCollection<CommissionsStatementEntity>>

    /**
     * Registers this device for the signed-in user.
     */
    @POST("api/users/me/devices")
    fun registerDevice(@Body bodyEntity: DeviceDataEntity): Call<Unit>

    /**
     * Removes the push token given in the body from this user's devices.
     */
    @POST("api/users/me/devices/unset_firebase_token")
    fun removeFirebaseToken(@Body bodyEntity: FirebaseTokenBodyEntity): Call<Unit>

    /**
     * Reads an item by id under the non-personal "digital_library/items" route.
     */
    @GET("api/digital_library/items/{item_id}")
    fun getDLItem(@Path("item_id") id: String): Call<TorvoViaItemEntity>

    @GET("api/users/me/digital_library/items")
    fun getDLItems(
        @Query("parent.id") parentId: String,
        @Query("page") page: Int,
        @QueryName filters: String
    ): Call<HydraEntityCollection<TorvoViaItemEntity>>

    /**
     * Reads an item under the "shared" route by id.
     */
    @GET("/api/digital_library/shared/items/{id}")
    fun getSharedDLItem(@Path("id") id: String): Call<TorvoViaItemEntity>

    /**
     * Lists the children of a parent under the "shared" route. The filters string is added the
     * same way as in getDLItems.
     */
    @GET("/api/digital_library/shared/items")
    fun getSharedDLItems(
        @Query("parent.id") parentId: String,
        @Query("page") page: Int,
        @QueryName filters: String
    ): Call<HydraEntityCollection<TorvoViaItemEntity>>

    /**
     * Reads an item under the "personal" route by id.
     */
    @GET("/api/digital_library/personal/items/{id}")
    fun getQuasaViaItem(@Path("id") id: String): Call<TorvoViaItemEntity>

    /**
     * Lists the children of a parent under the "personal" route. The filters string is added the
     * same way as in getDLItems.
     */
    @GET("/api/digital_library/personal/items")
    fun getQuasaViaItems(
        @Query("parent.id") parentId: String,
        @Query("page") page: Int,
        @QueryName filters: String
    ): Call<HydraEntityCollection<TorvoViaItemEntity>>

    /**
     * Posts to the non-personal items route with a relative path, while the personal variant below
     * uses a host-root path.
     */
    @POST("api/digital_library/items")
    fun createFolder(@Body bodyEntity: CreateItemBodyEntity): Call<TorvoViaItemEntity>

    /**
     * Creates an item under the "personal" route from QuasaViaItemBodyEntity.
     */
    @POST("/api/digital_library/personal/items")
    fun createQuasaViaItem(@Body bodyEntity: QuasaViaItemBodyEntity): Call<TorvoViaItemEntity>

    /**
     * The string-id reads above and these Long-id writes address the same "personal/items/{id}"
     * route, so a caller holding a string id must convert it before editing or deleting.
     */
    @PUT("/api/digital_library/personal/items/{id}")
    fun editQuasaViaItem(
        @Path("id") id: Long,
        @Body bodyEntity: QuasaViaItemBodyEntity
    ): Call<TorvoViaItemEntity>

    /**
     * Deletes a personal item by id.
     */
    @DELETE("/api/digital_library/personal/items/{id}")
    fun deleteQuasaViaItem(@Path("id") id: Long): Call<Unit>

    /**
     * Asks the server to create a sharing link for the item and returns the updated item.
     */
    @POST("/api/digital_library/personal/items/{id}/internal-sharing-link")
    fun generateInternalSharingLink(@Path("id") id: Long): Call<TorvoViaItemEntity>

    /**
     * The access string selects which access list is paged.
     */
    @GET("/api/digital_library/personal/items/{id}/internal-sharing")
    fun getInternalAccessUsers(
        @Path("id") id: Long,
        @Query("access") accessType: String,
        @Query("page") page: Int
    ): Call<HydraEntityCollection<DLInternalAccessEntity>>

    /**
     * Lists the communities that can reach a personal item, without paging.
     */
    @GET("/api/digital_library/personal/items/{id}/communities")
    fun getInternalAccessCommunities(
        @Path("id") id: Long
    ): Call<HydraEntityCollection<CommunityEntity>>

    /**
     * Both access updates PUT the same path. Only the body type decides whether users or
     * communities are sent.
     */
    @PUT("/api/digital_library/personal/items/{id}/access")
    fun updateDLItemUsersAccess(
        @Path("id") id: Long,
        @Body body: UsersAccessEntity
    ): Call<Unit>

    /**
     * Uses the same route as updateDLItemUsersAccess, with a communities body.
     */
    @PUT("/api/digital_library/personal/items/{id}/access")
    fun updateDLItemCommunitiesAccess(
        @Path("id") id: Long,
        @Body body: CommunitiesAccessEntity
    ): Call<Unit>

    /**
     * Bulk moves personal items as described by MoveItemBodyEntity; no response body is read.
     */
    @POST("/api/digital_library/personal/items/bulk-move")
    fun moveQuasaViaItem(@Body bodyEntity: MoveItemBodyEntity): Call<Unit>

    /**
     * Bulk clones within the personal route; duplicateDLItem runs a clone on the shared route.
     */
    @POST("/api/digital_library/personal/items/bulk-clone")
    fun cloneQuasaViaItem(@Body bodyEntity: CloneItemBodyEntity): Call<Unit>

    /**
     * Clones shared items as described by DuplicateItemBodyEntity.
     */
    @POST("/api/digital_library/shared/items/bulk-clone")
    fun duplicateDLItem(@Body bodyEntity: DuplicateItemBodyEntity): Call<Unit>

    /**
     * Sends this user's account deletion request; there is no body in either direction.
     */
    @POST("/api/users/me/deletion-request")
    fun requestAccountDeletion(): Call<Unit>

    /**
     * The barcode is percent-encoded into the path segment.
     */
    @GET("/api/inventory-items/{barcode}")
    fun getInventoryItem(@Path("barcode") barcode: String): Call<ProductEntity>

    /**
     * full_name is required here, unlike the nullable search on getMyTeammates.
     */
    @GET("api/users/me/todos/personal/targets/users")
    fun getMyTeammatesForTodo(@Query("full_name") fullName: String): Call<HydraEntityCollection<UserEntity>>

    /**
     * Returns a bare list of level groups rather than a paged collection.
     */
    @GET("/api/widgets/{id}/user/{userId}/progress")
    fun getGroupedLevels(
        @Path("id") id: Long,
        @Path("userId") userId: Long
    ): Call<List<LevelGroupEntity>>

    /**
     * Returns the progress details of one level for the given widget and user.
     */
    @GET("/api/widgets/{id}/level/{levelId}/user/{userId}/progress_details")
    fun getLevelDetails(
        @Path("id") id: Long,
        @Path("levelId") levelId: Long,
        @Path("userId") userId: Long
    ): Call<LevelItemEntity>

    /**
     * The reward is addressed by a string uuid, while the user is numeric.
     */
    @GET("/api/rewards/{uuid}/user/{userId}/progress_details")
    fun getRewardDetails(
        @Path("uuid") uuid: String,
        @Path("userId") userId: Long
    ): Call<RewardItemEntity>

    /**
     * Lists the companies that rewards can be filtered by.
     */
    @GET("/api/users/me/rewards/companies")
    fun getRewardsCompanies(): Call<HydraEntityCollection<CompanyEntity>>

    /**
     * An empty companyIds list sends no "company[]" keys. A null earned or title is left out.
     */
    @GET("/api/users/me/rewards")
    fun getRewards(
        @Query("company[]") companyIds: List<String>,
        @Query("earned") earned: Boolean?,
        @Query("title") title: String?
    ): Call<HydraEntityCollection<RewardItemEntity>>

    /**
     * Lists the companies used by the feed.
     */
    @GET("/api/company/feed/companies")
    fun getFeedCompanies(): Call<HydraEntityCollection<CompanyEntity>>

    /**
     * Saves this user's config parameters; getConfigParameters reads them back as a collection.
     */
    @PUT("/api/users/me/config-parameters")
    fun updateConfigParameters(@Body bodyEntity: ConfigParametersBodyEntity): Call<Unit>

    @GET("/api/users/me/config-parameters")
    fun getConfigParameters(): Call<HydraEntityCollection<ConfigParameterEntity>>

    /**
     * A POST to a batch path with the same id body as markNotificationsAsRead, rather than a
     * DELETE.
     */
    @POST("api/notifications/batch_delete")
    fun deleteNotifications(@Body bodyEntity: NotificationIdsEntity): Call<Unit>

    /**
     * Fetches one submission item by id.
     */
    @GET("/api/submission_item/{submissionId}")
    fun getSubmissionDetails(@Path("submissionId") submissionId: Long): Call<SubmissionDetailsEntity>

    /**
     * Statuses repeat "status[]". A null date bound is left out, so passing only dateFrom leaves
     * the range open at the end.
     */
    @GET("/api/users/{userId}/dashboard/submissions/{program_id}")
    fun getSubmissions(
        @Path("userId") userId: Long,
        @Path("program_id") programId: Long,
        @Query("page") page: Int,
        @Query("status[]") statuses: List<String>?,
        @Query("date_from") dateFrom: String?,
        @Query("date_to") dateTo: String?,
    ): Call<HydraEntityCollection<SubmissionEntity>>

    /**
     * Lists the companies that channels can be filtered by.
     */
    @GET("/api/users/me/channels/companies")
    fun getChannelCompanies(): Call<HydraEntityCollection<CompanyEntity>>

    /**
     * An empty list sends no "companies[]".
     */
    @GET("/api/users/me/channels")
    fun getChannels(
        @Query("companies[]") companyIds: List<String>,
    ): Call<HydraEntityCollection<ChannelEntity>>

    /**
     * Lists the companies this user belongs to.
     */
    @GET("/api/users/me/companies")
    fun getCompanies(): Call<HydraEntityCollection<CompanyEntity>>

    /**
     * Lists the languages available to this user.
     */
    @GET("/api/users/me/languages")
    fun getLanguages(): Call<HydraEntityCollection<LanguageEntity>>

    /**
     * Switches the active company and returns the user record the server sends back afterwards.
     */
    @POST("/api/users/me/companies/{companyId}/switch")
    fun switchCompany(
        @Path("companyId") companyId: String,
        @Body body: SwitchCompanyBodyEntity
    ): Call<UserEntity>


    /**
     * Returns all communities the user can post in, without paging.
     */
    @GET("api/users/me/communities/all-for-posts")
    fun getAllMyCommunities(): Call<HydraEntityCollection<CommunityEntity>>

    /**
     * Pages through communities this user is able to join.
     */
    @GET("/api/communities/possible-to-join")
    fun getAvailableCommunities(@Query("page") page: Int): Call<HydraEntityCollection<CommunityEntity>>

    /**
     * The same feed-item shape as getFeedItems, read from this user's own route without a user
     * parameter.
     */
    @GET("/api/users/me/feed_items")
    fun getOwnFeed(
        @Query("page") page: Int,
        @Query("type[]") filters: List<String>,
    ): Call<HydraEntityCollection<FeedItemEntity>>

    /**
     * Reads one user's order history, one page at a time.
     */
    @GET("/api/melaleuca/users/{userId}/orders_history")
    fun getOrderHistory(
        @Path("userId") userId: Long,
        @Query("page") page: Int,
    ): Call<HydraEntityCollection<OrderEntity>>

    /**
     * A null title sends no "title" filter.
     */
    @GET("api/communities/upline")
    fun getUplineCommunities(@Query("title") title: String?): Call<HydraEntityCollection<CommunityEntity>>

    /**
     * Uses the same fixed ordering as getDiscussionsByCommunityId but takes a list of communities.
     * An empty list sends no "communities[]".
     */
    @GET("api/posts?order[updatedAt]=DESC")
    fun getAvailableDiscussions(
        @Query("page") page: Int,
        @Query("communities[]") communityIds: List<Long>,
    ): Call<HydraEntityCollection<DiscussionEntity>>

    /**
     * Lists, one page at a time, the users that hold the badge.
     */
    @GET("/api/badges/{badgeId}/users")
    fun getBadgeParticipants(
        @Path("badgeId") id: Long,
        @Query("page") page: Int
    ): Call<HydraEntityCollection<UserEntity>>

    /**
     * A POST with no body that only signals the server; only the status can be checked.
     */
    @POST("api/akamai/logout")
    fun dropAkamaiSession(): Call<Unit>
}
