/*
 * Registers the domain layer with Koin as one flat module of factory definitions, grouped by
 * feature package in comments. For each factoryOf line, Koin binds the class's own type and,
 * whenever that type is requested, calls its constructor with every parameter resolved by type
 * from the loaded modules. The graph is therefore built lazily at injection time, and the order of
 * the lines has no effect. No definition carries a qualifier or scope, so each class has exactly
 * one unnamed definition here and every injection receives a new instance.
 */
package com.evrinex.core.di

import com.evrinex.core.analytics.interactor.BadgeAnalytics
import com.evrinex.core.analytics.interactor.BannerAnalytics
import com.evrinex.core.analytics.interactor.ContactListAnalytics
import com.evrinex.core.analytics.interactor.DLAnalytics
import com.evrinex.core.analytics.interactor.EnrollmentAnalytics
import com.evrinex.core.analytics.interactor.SalesScriptAnalytics
import com.evrinex.core.analytics.interactor.ScreenViewAnalytics
import com.evrinex.core.analytics.interactor.SearchAnalytics
import com.evrinex.core.analytics.interactor.TimeAnalytics
import com.evrinex.core.analytics.interactor.ToDoItemsAnalytics
import com.evrinex.core.analytics.interactor.WidgetsAnalytics
import com.evrinex.core.analytics.interactor.YanbalAnalytics
import com.evrinex.core.auth.companyauth.interactor.CompanySignIn
import com.evrinex.core.auth.companyauth.interactor.GetInfoByRestorePasswordToken
import com.evrinex.core.auth.companyauth.interactor.RecoverPasswordForCompany
import com.evrinex.core.auth.companyauth.interactor.UpdatePasswordForCompany
import com.evrinex.core.auth.companyauth.interactor.UserAuthHandler
import com.evrinex.core.auth.defaultAuth.interactor.DefaultSignIn
import com.evrinex.core.auth.ssoAuth.interactor.SSOLinkSignIn
import com.evrinex.core.badge.interactor.GetBadges
import com.evrinex.core.badge.interactor.GetSingleBadge
import com.evrinex.core.channels.GetChannelCompanies
import com.evrinex.core.channels.GetChannels
import com.evrinex.core.chat.interactor.GetConversations
import com.evrinex.core.chat.interactor.GetMessagesById
import com.evrinex.core.chat.interactor.GetOrCreateConversation
import com.evrinex.core.chat.interactor.SendMessage
import com.evrinex.core.comment.interactor.DeleteComment
import com.evrinex.core.comment.interactor.GetDiscussionCommentReplies
import com.evrinex.core.comment.interactor.GetDiscussionComments
import com.evrinex.core.comment.interactor.GetDiscussionCommentsPreview
import com.evrinex.core.comment.interactor.GetPostComments
import com.evrinex.core.comment.interactor.GetTaskCommentReplies
import com.evrinex.core.comment.interactor.GetTaskComments
import com.evrinex.core.comment.interactor.GetTaskCommentsPreview
import com.evrinex.core.comment.interactor.SendCommentToDiscussion
import com.evrinex.core.comment.interactor.SendCommentToPost
import com.evrinex.core.comment.interactor.SendCommentToTask
import com.evrinex.core.community.interactor.CommunityInteractors
import com.evrinex.core.community.interactor.GetAllMyCommunities
import com.evrinex.core.community.interactor.GetAvailableCommunities
import com.evrinex.core.community.interactor.GetCommunityById
import com.evrinex.core.community.interactor.GetCommunityParticipationStatus
import com.evrinex.core.community.interactor.GetCommunityTabs
import com.evrinex.core.community.interactor.GetDiscussionCommunityFilters
import com.evrinex.core.community.interactor.GetFeaturedCommunities
import com.evrinex.core.community.interactor.GetMyCommunities
import com.evrinex.core.community.interactor.GetUplineCommunities
import com.evrinex.core.community.interactor.GetUsersCommunities
import com.evrinex.core.config.usecase.GetCompanyConfig
import com.evrinex.core.config.usecase.GetConfigurationParams
import com.evrinex.core.config.usecase.GetConfigurationUseCase
import com.evrinex.core.config.usecase.HideInactivePrograms
import com.evrinex.core.cytatix.interactor.CreateCytaTix
import com.evrinex.core.cytatix.interactor.DeleteCytaTix
import com.evrinex.core.cytatix.interactor.DeleteTorveFenMessage
import com.evrinex.core.cytatix.interactor.GetCytaTixDetails
import com.evrinex.core.cytatix.interactor.GetCytaTixMessages
import com.evrinex.core.cytatix.interactor.GetOppChats
import com.evrinex.core.cytatix.interactor.GetOppNewChatContacts
import com.evrinex.core.cytatix.interactor.MarkOppMessageAsRead
import com.evrinex.core.cytatix.interactor.RetrySendTorveFenMessage
import com.evrinex.core.cytatix.interactor.SendTorveFenMessage
import com.evrinex.core.dashboard.usecase.GetDashboardAttributes
import com.evrinex.core.dashboard.usecase.GetDashboardFilters
import com.evrinex.core.dashboard.usecase.GetDashboardUsers
import com.evrinex.core.dashboard.usecase.GetDashboardUsersByAttribute
import com.evrinex.core.device.interactor.RegisterDevice
import com.evrinex.core.discussions.interactor.CreateDiscussion
import com.evrinex.core.discussions.interactor.GetAvailableDiscussions
import com.evrinex.core.discussions.interactor.GetDiscussionById
import com.evrinex.core.discussions.interactor.GetDiscussionsByCommunityId
import com.evrinex.core.discussions.interactor.MarkDiscussionAsRead
import com.evrinex.core.download.DownloadFile
import com.evrinex.core.drabeVex.interactor.GetDrabeVexCompanies
import com.evrinex.core.drabeVex.interactor.GetDrabeVexDetails
import com.evrinex.core.drabeVex.interactor.GetLessonDetails
import com.evrinex.core.drabeVex.interactor.LessonStartAttempt
import com.evrinex.core.drabeVex.interactor.LoadLearningPrograms
import com.evrinex.core.drabeVex.interactor.RecalculateMiroNix
import com.evrinex.core.drabeVex.interactor.RetakeLesson
import com.evrinex.core.drabeVex.interactor.StartDrabeVex
import com.evrinex.core.drabeVex.interactor.StartLesson
import com.evrinex.core.drabeVex.interactor.SubmitLesson
import com.evrinex.core.enrollment.interactor.DeleteInviteLink
import com.evrinex.core.enrollment.interactor.GenerateInviteLink
import com.evrinex.core.enrollment.interactor.GetEnrollmentPresenters
import com.evrinex.core.enrollment.interactor.GetEnrollments
import com.evrinex.core.enrollment.interactor.GetInviteLinkConfig
import com.evrinex.core.enrollment.interactor.MarkLinkAsSent
import com.evrinex.core.faq.interactor.GetFAQ
import com.evrinex.core.faq.interactor.GetFAQDetails
import com.evrinex.core.faq.interactor.GetFAQGroup
import com.evrinex.core.faq.interactor.GetFAQSlug
import com.evrinex.core.feed.interactor.FeedInteractors
import com.evrinex.core.feed.interactor.GetFeedCompanies
import com.evrinex.core.feed.interactor.GetFeedFilterItems
import com.evrinex.core.feed.interactor.GetFeedItems
import com.evrinex.core.feed.interactor.GetOwnFeed
import com.evrinex.core.files.GetFile
import com.evrinex.core.firebase.intercator.DeleteFirebaseTokenUseCase
import com.evrinex.core.firebase.intercator.GetDeviceToken
import com.evrinex.core.firebase.intercator.MarkPushAsReadUseCase
import com.evrinex.core.flag.interactor.FlagComment
import com.evrinex.core.flag.interactor.FlagDiscussion
import com.evrinex.core.flag.interactor.GetFlagReasons
import com.evrinex.core.flag.interactor.UnFlagComment
import com.evrinex.core.flag.interactor.UnFlagDiscussion
import com.evrinex.core.inventory.GetProduct
import com.evrinex.core.language.interactor.GetLanguages
import com.evrinex.core.leaderboards.interactor.GetLeaderboardById
import com.evrinex.core.leaderboards.interactor.GetLeaderboards
import com.evrinex.core.leaderboards.interactor.GetPositions
import com.evrinex.core.leaderboards.interactor.GetRanks
import com.evrinex.core.like.LikeComment
import com.evrinex.core.like.LikeDiscussion
import com.evrinex.core.like.LikeMessage
import com.evrinex.core.like.LikePost
import com.evrinex.core.like.UnlikeComment
import com.evrinex.core.like.UnlikeDiscussion
import com.evrinex.core.like.UnlikeMessage
import com.evrinex.core.like.UnlikePost
import com.evrinex.core.logout.Logout
import com.evrinex.core.multitenancy.interactor.GetCompanies
import com.evrinex.core.multitenancy.interactor.GetCompaniesByEmail
import com.evrinex.core.multitenancy.interactor.SwitchCompany
import com.evrinex.core.navigation.interactor.GetNavigationItems
import com.evrinex.core.ncenter.interactor.DeleteNotifications
import com.evrinex.core.ncenter.interactor.GetNotificationTypes
import com.evrinex.core.ncenter.interactor.GetNotifications
import com.evrinex.core.ncenter.interactor.MarkNotificationsAsRead
import com.evrinex.core.ncenter.interactor.NCenterInteractors
import com.evrinex.core.newlevel.interactor.GetGroupedLevels
import com.evrinex.core.newlevel.interactor.GetLevelDetails
import com.evrinex.core.oppmansalesscript.interactor.GenerateRaltaNixMessage
import com.evrinex.core.oppmansalesscript.interactor.GenerateSaleScriptMessage
import com.evrinex.core.oppmansalesscript.interactor.LoadShareableDLItems
import com.evrinex.core.oppmantodo.interactor.CompleteTodoItem
import com.evrinex.core.oppmantodo.interactor.CreatePersonalTodo
import com.evrinex.core.oppmantodo.interactor.DeclineTodoItem
import com.evrinex.core.oppmantodo.interactor.DeleteTodoItem
import com.evrinex.core.oppmantodo.interactor.EditPersonalTodo
import com.evrinex.core.oppmantodo.interactor.LoadActionThemes
import com.evrinex.core.oppmantodo.interactor.LoadContactRelatedTodos
import com.evrinex.core.oppmantodo.interactor.LoadTodoItemDetails
import com.evrinex.core.oppmantodo.interactor.LoadTodoItems
import com.evrinex.core.oppmantodo.interactor.SetupTodoReminderTime
import com.evrinex.core.orders.interactor.GetOrderHistory
import com.evrinex.core.participants.interactor.GetBadgeParticipants
import com.evrinex.core.participants.interactor.GetParticipants
import com.evrinex.core.profile.interactor.GetMyProfile
import com.evrinex.core.profile.interactor.GetMyProfileNoCache
import com.evrinex.core.profile.interactor.GetProfileById
import com.evrinex.core.profile.interactor.ProfileInteractors
import com.evrinex.core.profile.interactor.UpdateAvatar
import com.evrinex.core.profile.interactor.UpdateCover
import com.evrinex.core.profile.interactor.UpdateMyProfile
import com.evrinex.core.program.interactor.GetTaskProgramById
import com.evrinex.core.program.interactor.GetTaskPrograms
import com.evrinex.core.report.interactor.GetReportTabsById
import com.evrinex.core.report.interactor.GetReportTabsBySlug
import com.evrinex.core.review.interactor.ApproveReport
import com.evrinex.core.review.interactor.GetReportReviews
import com.evrinex.core.review.interactor.RejectReport
import com.evrinex.core.search.interactor.GetSearchResultsBadge
import com.evrinex.core.search.interactor.GetSearchResultsCommunity
import com.evrinex.core.search.interactor.GetSearchResultsDiscussion
import com.evrinex.core.search.interactor.GetSearchResultsDocument
import com.evrinex.core.search.interactor.GetSearchResultsDrabeVex
import com.evrinex.core.search.interactor.GetSearchResultsFAQ
import com.evrinex.core.search.interactor.GetSearchResultsPost
import com.evrinex.core.search.interactor.GetSearchResultsPreview
import com.evrinex.core.search.interactor.GetSearchResultsReward
import com.evrinex.core.search.interactor.GetSearchResultsUser
import com.evrinex.core.search.interactor.GetSearchResultsUserTask
import com.evrinex.core.security.interactor.ChangePassword
import com.evrinex.core.security.interactor.RecoverPassword
import com.evrinex.core.settings.usecase.GetNotificationConfig
import com.evrinex.core.settings.usecase.UpdateNotificationConfig
import com.evrinex.core.sharing.usecase.GetShareItem
import com.evrinex.core.signup.company.interactor.CompanySignUpByInvitation
import com.evrinex.core.signup.company.interactor.GetInfoBySignUpToken
import com.evrinex.core.signup.iteractor.AcceptRules
import com.evrinex.core.signup.iteractor.CollectEmailConsent
import com.evrinex.core.signup.iteractor.GetSignUpConfig
import com.evrinex.core.signup.iteractor.ResendEmail
import com.evrinex.core.signup.iteractor.SignUp
import com.evrinex.core.signup.iteractor.SignUpInteractors
import com.evrinex.core.signup.iteractor.SignUpItemCreator
import com.evrinex.core.signup.iteractor.UpdateToDoSortOrder
import com.evrinex.core.submissions.interactor.GetSubmissionDetails
import com.evrinex.core.submissions.interactor.GetSubmissions
import com.evrinex.core.tag.interactor.GetAllTags
import com.evrinex.core.tag.interactor.GetTagsUseCase
import com.evrinex.core.task.interactor.CompleteUserTask
import com.evrinex.core.task.interactor.DraftTaskUnit
import com.evrinex.core.task.interactor.GetCombinedUserTasks
import com.evrinex.core.task.interactor.GetFeaturedUserTasksUseCase
import com.evrinex.core.task.interactor.GetGroupedUserTasksUseCase
import com.evrinex.core.task.interactor.GetSuggestedUserTasks
import com.evrinex.core.task.interactor.GetUserTaskById
import com.evrinex.core.task.interactor.GetUserTaskByTaskId
import com.evrinex.core.task.interactor.GetUserTaskListHistory
import com.evrinex.core.task.interactor.RetryTaskUnit
import com.evrinex.core.task.interactor.StartUserTask
import com.evrinex.core.task.interactor.SubmitTaskUnit
import com.evrinex.core.torvefen.interactor.AddActivityEvent
import com.evrinex.core.torvefen.interactor.AddContact
import com.evrinex.core.torvefen.interactor.AddLabel
import com.evrinex.core.torvefen.interactor.CreateContactLink
import com.evrinex.core.torvefen.interactor.CreateShareRaltaNixEvent
import com.evrinex.core.torvefen.interactor.CreateShareScriptEvent
import com.evrinex.core.torvefen.interactor.DeleteActivityEvent
import com.evrinex.core.torvefen.interactor.DeleteContact
import com.evrinex.core.torvefen.interactor.EditContact
import com.evrinex.core.torvefen.interactor.GetPdfStream
import com.evrinex.core.torvefen.interactor.ImportContactsLocal
import com.evrinex.core.torvefen.interactor.ImportContactsRemoteChunked
import com.evrinex.core.torvefen.interactor.LinkContactToUser
import com.evrinex.core.torvefen.interactor.LoadActivityHistory
import com.evrinex.core.torvefen.interactor.LoadContactDetails
import com.evrinex.core.torvefen.interactor.LoadContactFilters
import com.evrinex.core.torvefen.interactor.LoadContacts
import com.evrinex.core.torvefen.interactor.LoadEditContactData
import com.evrinex.core.torvefen.interactor.LoadLastRecentContacts
import com.evrinex.core.torvefen.interactor.LoadManageContactIdentifiers
import com.evrinex.core.torvefen.interactor.MarkContact
import com.evrinex.core.torvefen.interactor.MarkEventAsDone
import com.evrinex.core.torvefen.interactor.UnlinkContact
import com.evrinex.core.torvefen.interactor.UnmarkContact
import com.evrinex.core.torvefen.interactor.UpdateCommunicationMethods
import com.evrinex.core.torvovia.intercator.CloneQuasaViaItem
import com.evrinex.core.torvovia.intercator.CreateQuasaViaItem
import com.evrinex.core.torvovia.intercator.DeleteQuasaViaItem
import com.evrinex.core.torvovia.intercator.DuplicateDLItem
import com.evrinex.core.torvovia.intercator.EditQuasaViaItem
import com.evrinex.core.torvovia.intercator.GenerateInternalLink
import com.evrinex.core.torvovia.intercator.GetDLItemUseCase
import com.evrinex.core.torvovia.intercator.GetDLItemsUseCase
import com.evrinex.core.torvovia.intercator.GetInternalAccessCommunities
import com.evrinex.core.torvovia.intercator.GetInternalAccessUsers
import com.evrinex.core.torvovia.intercator.GetQuasaViaItem
import com.evrinex.core.torvovia.intercator.GetQuasaViaItems
import com.evrinex.core.torvovia.intercator.GetSharedDLItem
import com.evrinex.core.torvovia.intercator.GetSharedDLItems
import com.evrinex.core.torvovia.intercator.MoveQuasaViaItem
import com.evrinex.core.torvovia.intercator.UpdateCommunityAccess
import com.evrinex.core.torvovia.intercator.UpdateUserAccess
import com.evrinex.core.translate.usecase.GetCataloguesUseCase
import com.evrinex.core.translate.usecase.UpdateCataloguesCacheUseCase
import com.evrinex.core.upload.refactor.interactor.UploadFile
import com.evrinex.core.user.interactor.GetCustomAttributes
import com.evrinex.core.user.interactor.GetLinkableContacts
import com.evrinex.core.user.interactor.GetLinkableUsers
import com.evrinex.core.user.interactor.GetMyDetailsRemote
import com.evrinex.core.user.interactor.GetMyDetailsUseCase
import com.evrinex.core.user.interactor.GetTeammates
import com.evrinex.core.user.interactor.GetTodoRelatedUsers
import com.evrinex.core.user.interactor.MarkUser
import com.evrinex.core.user.interactor.RequestAccountDeletion
import com.evrinex.core.user.interactor.UnmarkUser
import com.evrinex.core.widget.interactor.GetCommissionsStatements
import com.evrinex.core.widget.interactor.GetUsersBadgeWidget
import com.evrinex.core.widget.interactor.GetWidgets
import com.evrinex.core.widget.interactor.SendEmail
import com.evrinex.core.zenmeLin.interactor.GetChannelsFeed
import com.evrinex.core.zenmeLin.interactor.GetPostDetails
import com.evrinex.core.zenmeLin.interactor.MarkPostAsRead
import com.evrinex.core.zenmeLin.interactor.ReportPost
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

/**
 * The domain layer's Koin definitions: every interactor, use case and interactor bundle, each a
 * factory whose constructor arguments (repositories from the data module, or other interactors)
 * Koin resolves. The app's own module and the data module define none of these.
 */
val koinDomainModule = module {
    // analytics.interactor
    factoryOf(::BadgeAnalytics)
    // This is a factory, not a single: two screens that both inject BannerAnalytics hold separate
    // instances, and nothing one instance keeps in its fields is visible through the other.
    factoryOf(::BannerAnalytics)
    factoryOf(::ContactListAnalytics)
    factoryOf(::DLAnalytics)
    factoryOf(::EnrollmentAnalytics)
    factoryOf(::SalesScriptAnalytics)
    // ScreenViewAnalytics's one constructor argument, an EvrinexAnalytics, is looked up from
    // whichever loaded module binds that interface. If none does, the first injection of
    // ScreenViewAnalytics throws, not the loading of this module at app start.
    factoryOf(::ScreenViewAnalytics)
    factoryOf(::SearchAnalytics)
    factoryOf(::TimeAnalytics)
    factoryOf(::ToDoItemsAnalytics)
    factoryOf(::WidgetsAnalytics)
    factoryOf(::YanbalAnalytics)

    // auth.companyauth.interactor
    factoryOf(::CompanySignIn)
    // Only GetInfoByRestorePasswordToken's own class is bound. Code that asks Koin for an
    // interface or superclass of it finds no definition, because factoryOf registers no secondary
    // types unless a bind is added.
    factoryOf(::GetInfoByRestorePasswordToken)
    factoryOf(::RecoverPasswordForCompany)
    factoryOf(::UpdatePasswordForCompany)
    // factoryOf passes an argument for every constructor parameter, so a default value in
    // UserAuthHandler's constructor is never used, and Koin must be able to resolve that
    // parameter's type as well.
    factoryOf(::UserAuthHandler)

    // auth.defaultAuth.interactor
    factoryOf(::DefaultSignIn)

    // auth.ssoAuth.interactor
    factoryOf(::SSOLinkSignIn)

    // badge.interactor
    factoryOf(::GetBadges)
    // Swapping factoryOf for singleOf here would make every injector share one GetSingleBadge for
    // the lifetime of the Koin root scope.
    factoryOf(::GetSingleBadge)

    // channels
    factoryOf(::GetChannelCompanies)
    // The import pins the exact class from com.evrinex.core.channels; a class with the same simple
    // name in another package would need its own line and an import alias.
    factoryOf(::GetChannels)

    // chat.interactor
    factoryOf(::GetConversations)
    // Each chat class is bound only as its own type, and this module defines no ChatRepository.
    // Any chat class whose constructor needs one relies on another loaded module to provide it.
    factoryOf(::GetMessagesById)
    factoryOf(::GetOrCreateConversation)
    // If SendMessage's constructor asked for a class that in turn asked for SendMessage, the
    // factories would keep creating each other and resolution would never finish.
    factoryOf(::SendMessage)

    // comment.interactor
    factoryOf(::DeleteComment)
    factoryOf(::GetDiscussionCommentReplies)
    factoryOf(::GetDiscussionComments)
    factoryOf(::GetDiscussionCommentsPreview)
    factoryOf(::GetPostComments)
    factoryOf(::GetTaskCommentReplies)
    factoryOf(::GetTaskComments)
    factoryOf(::GetTaskCommentsPreview)
    factoryOf(::SendCommentToDiscussion)
    factoryOf(::SendCommentToPost)
    // Deleting one of these comment definitions still compiles. The loss shows only when a screen
    // injects that class at runtime, unless a test checks the module graph.
    factoryOf(::SendCommentToTask)

    // community.interactor
    factoryOf(::CommunityInteractors)
    // These single-call community classes sit beside the CommunityInteractors bundle on the line
    // above, which takes a CommunitiesRepository. Both kinds are in the graph, so a screen may
    // inject the bundle, a single class, or both, and never shares an instance with another
    // screen.
    factoryOf(::GetAllMyCommunities)
    factoryOf(::GetAvailableCommunities)
    factoryOf(::GetCommunityById)
    factoryOf(::GetCommunityParticipationStatus)
    factoryOf(::GetCommunityTabs)
    factoryOf(::GetDiscussionCommunityFilters)
    factoryOf(::GetFeaturedCommunities)
    factoryOf(::GetMyCommunities)
    factoryOf(::GetUplineCommunities)
    factoryOf(::GetUsersCommunities)

    // config.usecase
    factoryOf(::GetCompanyConfig)
    // Order inside the module has no effect. GetConfigurationUseCase may depend on
    // GetCompanyConfig or the other way round, since Koin looks each type up only when it is
    // requested.
    factoryOf(::GetConfigurationParams)
    factoryOf(::GetConfigurationUseCase)
    // HideInactivePrograms is built afresh for each injection. Any value it reads once in its
    // constructor is therefore taken at that moment and is not refreshed for holders created
    // earlier.
    factoryOf(::HideInactivePrograms)

    // cytatix.interactor
    factoryOf(::CreateCytaTix)
    factoryOf(::DeleteCytaTix)
    factoryOf(::DeleteTorveFenMessage)
    factoryOf(::GetCytaTixDetails)
    factoryOf(::GetCytaTixMessages)
    // No qualifier is given, so injecting GetOppChats with a named qualifier finds nothing; only
    // the plain type lookup matches this definition.
    factoryOf(::GetOppChats)
    factoryOf(::GetOppNewChatContacts)
    factoryOf(::MarkOppMessageAsRead)
    factoryOf(::RetrySendTorveFenMessage)
    // SendTorveFenMessage and RetrySendTorveFenMessage above are separate factories. A caller
    // using both gets two unrelated instances that share only what Koin hands both constructors,
    // such as a dependency defined as a single.
    factoryOf(::SendTorveFenMessage)

    // dashboard.usecase
    factoryOf(::GetDashboardAttributes)
    factoryOf(::GetDashboardFilters)
    factoryOf(::GetDashboardUsers)
    factoryOf(::GetDashboardUsersByAttribute)

    // device.interactor
    factoryOf(::RegisterDevice)

    // discussions.interactor
    factoryOf(::CreateDiscussion)
    factoryOf(::GetAvailableDiscussions)
    factoryOf(::GetDiscussionById)
    factoryOf(::GetDiscussionsByCommunityId)
    // Because this is a factory, comparing two injected MarkDiscussionAsRead references with ===
    // gives false, since each get returns a new object.
    factoryOf(::MarkDiscussionAsRead)

    // download
    factoryOf(::DownloadFile)

    // drabeVex.interactor
    factoryOf(::GetDrabeVexCompanies)
    factoryOf(::GetDrabeVexDetails)
    factoryOf(::GetLessonDetails)
    // LessonStartAttempt, StartLesson and RetakeLesson are three separate definitions. None is an
    // alias of another, so each type must be injected by its own name.
    factoryOf(::LessonStartAttempt)
    factoryOf(::LoadLearningPrograms)
    factoryOf(::RecalculateMiroNix)
    factoryOf(::RetakeLesson)
    factoryOf(::StartDrabeVex)
    factoryOf(::StartLesson)
    // Koin builds SubmitLesson and its whole dependency chain on the thread that performs the
    // injection, so any heavy constructor in that chain runs there.
    factoryOf(::SubmitLesson)

    // enrollment.interactor
    factoryOf(::DeleteInviteLink)
    factoryOf(::GenerateInviteLink)
    factoryOf(::GetEnrollmentPresenters)
    factoryOf(::GetEnrollments)
    factoryOf(::GetInviteLinkConfig)
    // If a constructor parameter of MarkLinkAsSent is itself one of these factories, it also gets
    // a fresh instance, not the one some screen already holds.
    factoryOf(::MarkLinkAsSent)

    // faq.interactor
    factoryOf(::GetFAQ)
    factoryOf(::GetFAQDetails)
    factoryOf(::GetFAQGroup)
    factoryOf(::GetFAQSlug)

    // feed.interactor
    factoryOf(::FeedInteractors)
    // FeedInteractors above and these single-call feed classes are all defined, so feed screens
    // can take whichever they need. Being factories, they never share instances with one another.
    factoryOf(::GetFeedCompanies)
    factoryOf(::GetFeedFilterItems)
    factoryOf(::GetFeedItems)
    factoryOf(::GetOwnFeed)

    // files
    factoryOf(::GetFile)

    // firebase.intercator
    factoryOf(::DeleteFirebaseTokenUseCase)
    factoryOf(::GetDeviceToken)
    // Any injection of these firebase classes before startKoin loads this module fails, because
    // the definitions exist only once the module is loaded.
    factoryOf(::MarkPushAsReadUseCase)

    // flag.interactor
    factoryOf(::FlagComment)
    factoryOf(::FlagDiscussion)
    factoryOf(::GetFlagReasons)
    factoryOf(::UnFlagComment)
    factoryOf(::UnFlagDiscussion)

    // inventory
    factoryOf(::GetProduct)

    // language.interactor
    factoryOf(::GetLanguages)

    // leaderboards.interactor
    factoryOf(::GetLeaderboardById)
    factoryOf(::GetLeaderboards)
    // GetLeaderboardById, GetLeaderboards, GetPositions and GetRanks are not linked by this
    // module. Injecting one never builds another unless its constructor asks for it.
    factoryOf(::GetPositions)
    factoryOf(::GetRanks)

    // like
    factoryOf(::LikeComment)
    factoryOf(::LikeDiscussion)
    factoryOf(::LikeMessage)
    factoryOf(::LikePost)
    factoryOf(::UnlikeComment)
    factoryOf(::UnlikeDiscussion)
    factoryOf(::UnlikeMessage)
    // Each like and unlike class is its own factory, and nothing here pairs LikePost with
    // UnlikePost; a screen that offers both actions injects both.
    factoryOf(::UnlikePost)

    // logout
    factoryOf(::Logout)

    // multitenancy.interactor
    factoryOf(::GetCompanies)
    factoryOf(::GetCompaniesByEmail)
    // A factory is not tied to a company. Whoever holds a SwitchCompany keeps that instance, and
    // whatever its constructor resolved before a switch, until it injects again.
    factoryOf(::SwitchCompany)

    // navigation.interactor
    factoryOf(::GetNavigationItems)

    // ncenter.interactor
    factoryOf(::DeleteNotifications)
    factoryOf(::GetNotificationTypes)
    factoryOf(::GetNotifications)
    factoryOf(::MarkNotificationsAsRead)
    // NCenterInteractors is a bundle defined beside the single notification classes above. The
    // bundle and those classes never share instances, since each is a separate factory.
    factoryOf(::NCenterInteractors)

    // newlevel.interactor
    factoryOf(::GetGroupedLevels)
    factoryOf(::GetLevelDetails)

    // oppmansalesscript.interactor
    factoryOf(::GenerateRaltaNixMessage)
    factoryOf(::GenerateSaleScriptMessage)
    factoryOf(::LoadShareableDLItems)

    // oppmantodo.interactor
    factoryOf(::CompleteTodoItem)
    factoryOf(::CreatePersonalTodo)
    factoryOf(::DeclineTodoItem)
    factoryOf(::DeleteTodoItem)
    factoryOf(::EditPersonalTodo)
    factoryOf(::LoadActionThemes)
    factoryOf(::LoadContactRelatedTodos)
    factoryOf(::LoadTodoItemDetails)
    factoryOf(::LoadTodoItems)
    factoryOf(::SetupTodoReminderTime)

    // orders.interactor
    factoryOf(::GetOrderHistory)

    // participants.interactor
    factoryOf(::GetBadgeParticipants)
    factoryOf(::GetParticipants)

    // profile.interactor
    factoryOf(::GetMyProfile)
    factoryOf(::GetMyProfileNoCache)
    factoryOf(::GetProfileById)
    // ProfileInteractors sits among the single profile classes. GetMyProfile and
    // GetMyProfileNoCache are separate definitions, so the choice between them is made at the
    // injection site, not here.
    factoryOf(::ProfileInteractors)
    factoryOf(::UpdateAvatar)
    factoryOf(::UpdateCover)
    factoryOf(::UpdateMyProfile)

    // program.interactor
    factoryOf(::GetTaskProgramById)
    factoryOf(::GetTaskPrograms)

    // report.interactor
    factoryOf(::GetReportTabsById)
    factoryOf(::GetReportTabsBySlug)

    // review.interactor
    factoryOf(::ApproveReport)
    factoryOf(::GetReportReviews)
    factoryOf(::RejectReport)

    // search.interactor
    factoryOf(::GetSearchResultsBadge)
    factoryOf(::GetSearchResultsCommunity)
    factoryOf(::GetSearchResultsDiscussion)
    factoryOf(::GetSearchResultsDocument)
    factoryOf(::GetSearchResultsDrabeVex)
    factoryOf(::GetSearchResultsFAQ)
    factoryOf(::GetSearchResultsPost)
    factoryOf(::GetSearchResultsPreview)
    factoryOf(::GetSearchResultsReward)
    factoryOf(::GetSearchResultsUser)
    // There are eleven search definitions of distinct types. Koin keys them by class, so a new
    // search class needs its own factoryOf line even if it shares a supertype with these.
    factoryOf(::GetSearchResultsUserTask)

    // security.interactor
    factoryOf(::ChangePassword)
    factoryOf(::RecoverPassword)

    // settings.usecase
    factoryOf(::GetNotificationConfig)
    factoryOf(::UpdateNotificationConfig)

    // sharing.usecase
    factoryOf(::GetShareItem)

    // signup.company.interactor
    factoryOf(::CompanySignUpByInvitation)
    factoryOf(::GetInfoBySignUpToken)

    // signup.iteractor
    factoryOf(::AcceptRules)
    factoryOf(::CollectEmailConsent)
    factoryOf(::GetSignUpConfig)
    factoryOf(::ResendEmail)
    factoryOf(::SignUp)
    // SignUpInteractors is listed with the sign-up classes it sits beside. If its constructor
    // takes any of them, each is created fresh for that bundle.
    factoryOf(::SignUpInteractors)
    factoryOf(::SignUpItemCreator)
    factoryOf(::UpdateToDoSortOrder)

    // submissions.interactor
    factoryOf(::GetSubmissionDetails)
    factoryOf(::GetSubmissions)

    // tag.interactor
    factoryOf(::GetAllTags)
    factoryOf(::GetTagsUseCase)

    // task.interactor
    factoryOf(::CompleteUserTask)
    factoryOf(::DraftTaskUnit)
    factoryOf(::GetCombinedUserTasks)
    factoryOf(::GetFeaturedUserTasksUseCase)
    factoryOf(::GetGroupedUserTasksUseCase)
    factoryOf(::GetSuggestedUserTasks)
    factoryOf(::GetUserTaskById)
    factoryOf(::GetUserTaskByTaskId)
    factoryOf(::GetUserTaskListHistory)
    factoryOf(::RetryTaskUnit)
    factoryOf(::StartUserTask)
    // There are twelve task definitions. DraftTaskUnit, RetryTaskUnit and SubmitTaskUnit are
    // separate types, and each is resolved and created on its own for every injection.
    factoryOf(::SubmitTaskUnit)

    // torvefen.interactor
    factoryOf(::AddActivityEvent)
    factoryOf(::AddContact)
    factoryOf(::AddLabel)
    factoryOf(::CreateContactLink)
    factoryOf(::CreateShareRaltaNixEvent)
    factoryOf(::CreateShareScriptEvent)
    factoryOf(::DeleteActivityEvent)
    factoryOf(::DeleteContact)
    factoryOf(::EditContact)
    factoryOf(::GetPdfStream)
    factoryOf(::ImportContactsLocal)
    // ImportContactsLocal and ImportContactsRemoteChunked are independent factories. A screen
    // running both imports holds one instance of each, created when it injects them.
    factoryOf(::ImportContactsRemoteChunked)
    factoryOf(::LinkContactToUser)
    factoryOf(::LoadActivityHistory)
    factoryOf(::LoadContactDetails)
    factoryOf(::LoadContactFilters)
    factoryOf(::LoadContacts)
    factoryOf(::LoadEditContactData)
    factoryOf(::LoadLastRecentContacts)
    factoryOf(::LoadManageContactIdentifiers)
    factoryOf(::MarkContact)
    factoryOf(::MarkEventAsDone)
    factoryOf(::UnlinkContact)
    factoryOf(::UnmarkContact)
    // There are twenty-five torvefen definitions, the largest group. A test that verifies the Koin
    // graph covers each of them; without one, a missing dependency shows up only at first
    // injection.
    factoryOf(::UpdateCommunicationMethods)

    // torvovia.intercator
    factoryOf(::CloneQuasaViaItem)
    factoryOf(::CreateQuasaViaItem)
    factoryOf(::DeleteQuasaViaItem)
    factoryOf(::DuplicateDLItem)
    factoryOf(::EditQuasaViaItem)
    factoryOf(::GenerateInternalLink)
    factoryOf(::GetDLItemUseCase)
    // GetDLItemUseCase and GetDLItemsUseCase differ by one letter but are separate types with
    // separate definitions; the import at the injection site decides which one it gets.
    factoryOf(::GetDLItemsUseCase)
    factoryOf(::GetInternalAccessCommunities)
    factoryOf(::GetInternalAccessUsers)
    factoryOf(::GetQuasaViaItem)
    factoryOf(::GetQuasaViaItems)
    factoryOf(::GetSharedDLItem)
    factoryOf(::GetSharedDLItems)
    factoryOf(::MoveQuasaViaItem)
    factoryOf(::UpdateCommunityAccess)
    // There are seventeen torvovia definitions. UpdateCommunityAccess and UpdateUserAccess are
    // distinct classes, each created on its own for every injection.
    factoryOf(::UpdateUserAccess)

    // translate.usecase
    factoryOf(::GetCataloguesUseCase)
    // If UpdateCataloguesCacheUseCase keeps a cache in its own fields, that cache lives only as
    // long as one injected instance, because this is a factory. A shared cache must come from a
    // dependency defined as a single.
    factoryOf(::UpdateCataloguesCacheUseCase)

    // upload.refactor.interactor
    factoryOf(::UploadFile)

    // user.interactor
    factoryOf(::GetCustomAttributes)
    factoryOf(::GetLinkableContacts)
    factoryOf(::GetLinkableUsers)
    factoryOf(::GetMyDetailsRemote)
    // GetMyDetailsRemote and GetMyDetailsUseCase are separate definitions; which one a screen gets
    // is decided only by the type it injects.
    factoryOf(::GetMyDetailsUseCase)
    factoryOf(::GetTeammates)
    factoryOf(::GetTodoRelatedUsers)
    factoryOf(::MarkUser)
    factoryOf(::RequestAccountDeletion)
    factoryOf(::UnmarkUser)

    // widget.interactor
    factoryOf(::GetCommissionsStatements)
    factoryOf(::GetUsersBadgeWidget)
    factoryOf(::GetWidgets)
    factoryOf(::SendEmail)

    // zenmeLin.interactor
    factoryOf(::GetChannelsFeed)
    factoryOf(::GetPostDetails)
    factoryOf(::MarkPostAsRead)
    // This is the last definition in the module. A class added to the domain layer needs a line
    // here, or its injections fail at runtime with no compile-time error.
    factoryOf(::ReportPost)
}
