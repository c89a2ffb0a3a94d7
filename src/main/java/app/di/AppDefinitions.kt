/*
 * Registers the app's dependency graph in one Koin module: view models, screen helpers, formatters
 * and a few shared managers. Each is bound either by a constructor reference (viewModelOf,
 * factoryOf, singleOf) or by a lambda that calls one of the private builder functions after the
 * object. Those builders pull every argument from the definition's Scope with get(), using either
 * an explicit type or the type Kotlin infers from the constructor parameter, so a missing binding
 * only fails when that definition is first resolved. The one String dependency, the base URL, is
 * reached through the "baseUrl" qualifier, which reads BaseUrlBridge; three builders instead
 * compute the URL with a new BaseUrlResolver. single definitions share one lazily created
 * instance, factory ones give a new object per request, and viewModel ones are kept per
 * ViewModelStoreOwner, so the order of lines in the module has no effect.
 */
package app.di

import app.BaseApplication
import app.auth.AccountViewModel
import app.auth.SignInViewModel
import app.auth.SignUpViewModel as AuthSignUpViewModel
import app.auth.SignUpFormViewModel
import app.badge3.BadgeFilterViewModel
import app.badge3.BadgeListViewModel
import app.badge3.BadgeParticipantsViewModel
import app.channels.ChannelsViewModel
import app.chat2.ChatViewModel
import app.chat2.ConversationCreationViewModel
import app.chat2.ConversationListViewModel
import app.comment.CommentPreviewViewModel
import app.comment.CommentViewModel
import app.community.FeaturedCommunitiesViewModel
import app.community.TaskDetailViewModel
import app.community.TaskListViewModel
import app.community.TaskUnitViewModel
import app.community.TaskUnitsViewModel
import app.community.UserTaskListViewModel as CommunityUserTaskListViewModel
import app.community3.CommunityTabsViewModel
import app.community3.CommunityViewModel
import app.community3.CommunityDetailsViewModel
import app.community3.MyCommunitiesViewModel
import app.community3.UsersCommunitiesViewModel
import app.companies.CompanySwitchViewModel
import app.conditions.ConditionItemMapper
import app.contacts.linkable.LinkableContactsPager
import app.cover.CommonDLDependencies
import app.cover.CoverLoader
import app.cover.DLBottomMenuFactory
import app.cover.QuasaViaItemMapper
import app.date.HtmlContentFormatter
import app.date.MediaFileSaver
import app.detail.FormValidator
import app.discussion.CommunityDiscussionsViewModel
import app.discussion.CommunitySelectionViewModel
import app.discussion.DiscussionViewModel
import app.discussion.DiscussionDetailsViewModel
import app.discussion.DiscussionsViewModel
import app.enrollments.EnrollmentsViewModel
import app.evvevex.DLItemDetailViewModel
import app.evvevex.DLItemViewModel
import app.evvevex.QuasaViaViewModel
import app.evvevex.SharedLibraryItemsViewModel
import app.evvevex.SharedLibraryTabsViewModel
import app.evvevex.TorvoViaViewModel
import app.faq.viewmodel.FaqViewModel as FaqViewmodelFaqViewModel
import app.faq3.FaqListViewModel
import app.feed.comments.CommentPresenter
import app.feed.ui.FeedViewModel
import app.labelselector.LabelViewModel
import app.leaderboards.ui.LeaderboardDetailViewModel
import app.leaderboards.ui.LeaderboardListViewModel
import app.leaderboards.ui.LeaderboardsViewModel
import app.leaderboards.ui.PositionsViewModel
import app.legal.AgreementLinks
import app.lesson.task.LessonTaskViewModel
import app.levels.RewardDetailsViewModel
import app.linkcontact.LinkContactViewModel as LinkcontactLinkContactViewModel
import app.media.ui.ConfigViewModel
import app.media.ui.MediaPickViewModel
import app.mironix.MiroNixViewModel
import app.navigation.viewmodel.NavigationViewModel as NavigationViewmodelNavigationViewModel
import app.ncenter.state.NCenterHeaderBuilder
import app.notifications.settings.AccountDeletionViewModel
import app.notifications.settings.LanguageViewModel
import app.notifications.settings.NotificationSettingsViewModel
import app.notifications.settings.NotificationTypesViewModel
import app.notifications.settings.SettingsHeaderViewModel
import app.orders.history.OrderHistoryViewModel
import app.password.PasswordViewModel
import app.profile.AvatarUploadViewModel
import app.profile.ConversationViewModel
import app.profile.ProfileViewModel
import app.profile.UserProfileViewModel
import app.raltanix.ShareRaltaNixViewModel
import app.registration.RegistrationData
import app.relatedproducts.ProductDetailsViewModel
import app.report.review.ReportReviewDetailViewModel
import app.report.review.ReportReviewListViewModel
import app.search.SearchBadgeViewModel
import app.search.SearchCommunityViewModel
import app.search.SearchDiscussionViewModel
import app.search.SearchDocumentViewModel
import app.search.SearchDrabeVexViewModel
import app.search.SearchFaqViewModel
import app.search.SearchPostViewModel
import app.search.SearchPreviewViewModel
import app.search.SearchRewardViewModel
import app.search.SearchUserTaskViewModel
import app.search.SearchUserViewModel
import app.sharesheet.ShareScriptViewModel
import app.startup.AppStartupViewModel
import app.submissions.SubmissionsViewModel
import app.task.ui.SearchCategoryBuilder
import app.task.ui.TaskStatusBinder
import app.todo.TodoListViewModel
import app.todo.edit.PersonalTodoEditViewModel
import app.todo4.TodoItemViewModel
import app.todo5.DeleteTodoViewModel
import app.tododetail.TodoDetailViewModel
import app.torvefen.todo.PersonalTodoViewModel
import app.torvefen.ui.ActivityHistoryViewModel
import app.torvovia.item.CoverUploadViewModel
import app.torvovia.item.DownloadViewModel
import app.torvovia.item.SalesScriptEditViewModel
import app.torvovia.item.TagSelectViewModel
import app.torvovia.item.TorvoViaItemViewModel
import app.torvovia.item.TorvoViaMenuViewModel
import app.torvovia.item.TorvoViaTransferViewModel
import app.torvovia.item.UplineCommunitiesViewModel
import app.torvovia.sharing.DlItemSharePresenter
import app.usertasks.TaskProgramsViewModel
import app.usertasks.UserTaskListViewModel as UsertasksUserTaskListViewModel
import app.util.BaseUrlResolver
import app.util.BlurHelper
import app.util.DaysLeftStyler
import app.util.LinkingUtil
import app.util.FactoryProvider
import app.util.FactoryWrapper
import app.util.FileResolver
import app.util.KpiFormatter
import app.util.LayoutPreferences
import app.util.NotificationPopupController
import app.util.PushNotificationRouter
import app.util.ScreenAnalytics
import app.util.callback.FactoryHolder
import app.util.callback.IntercomProvider
import app.util.callback.NoOpActivityHandler
import app.util.callback.NoOpUserListener
import app.velterel.VelteRelViewModel
import app.viewmodel.CategoryBreakdownViewModel
import app.viewmodel.CommissionsViewModel
import app.viewmodel.DashboardWidgetViewModel
import app.viewmodel.LevelsViewModel
import app.viewmodel.TodoViewModel
import app.viewmodel.WidgetViewModel
import app.zenmelin.ZenmeLinViewModel
import app.zenvaren.LibraryItemViewModel
import com.evrinex.core.analytics.interactor.BadgeAnalytics
import com.evrinex.core.analytics.interactor.BannerAnalytics
import com.evrinex.core.analytics.interactor.ContactListAnalytics
import com.evrinex.core.analytics.interactor.DLAnalytics
import com.evrinex.core.analytics.interactor.EnrollmentAnalytics
import com.evrinex.core.analytics.interactor.SalesScriptAnalytics
import com.evrinex.core.analytics.interactor.ScreenViewAnalytics
import com.evrinex.core.analytics.interactor.SearchAnalytics
import com.evrinex.core.analytics.interactor.ToDoItemsAnalytics
import com.evrinex.core.analytics.interactor.WidgetsAnalytics
import com.evrinex.core.analytics.interactor.YanbalAnalytics
import com.evrinex.core.auth.companyauth.interactor.CompanySignIn
import com.evrinex.core.auth.defaultAuth.interactor.DefaultSignIn
import com.evrinex.core.auth.ssoAuth.interactor.SSOLinkSignIn
import com.evrinex.core.badge.interactor.GetBadges
import com.evrinex.core.badge.interactor.GetSingleBadge
import com.evrinex.core.chat.interactor.GetOrCreateConversation
import com.evrinex.core.comment.interactor.CommentInteractors
import com.evrinex.core.community.interactor.CommunityInteractors
import com.evrinex.core.community.interactor.GetFeaturedCommunities
import com.evrinex.core.community.interactor.GetUplineCommunities
import com.evrinex.core.config.usecase.GetCompanyConfig
import com.evrinex.core.config.usecase.GetConfigurationParams
import com.evrinex.core.config.usecase.GetConfigurationUseCase
import com.evrinex.core.config.usecase.HideInactivePrograms
import com.evrinex.core.dashboard.usecase.GetDashboardAttributes
import com.evrinex.core.dashboard.usecase.GetDashboardFilters
import com.evrinex.core.dashboard.usecase.GetDashboardUsers
import com.evrinex.core.dashboard.usecase.GetDashboardUsersByAttribute
import com.evrinex.core.deeplink.ResolveDeeplinkRedirect
import com.evrinex.core.device.interactor.RegisterDevice
import com.evrinex.core.discussions.interactor.CreateDiscussion
import com.evrinex.core.discussions.interactor.GetDiscussionById
import com.evrinex.core.discussions.interactor.GetDiscussionsByCommunityId
import com.evrinex.core.discussions.interactor.MarkDiscussionAsRead
import com.evrinex.core.download.DownloadFile
import com.evrinex.core.drabeVex.interactor.GetLessonDetails
import com.evrinex.core.drabeVex.interactor.LessonStartAttempt
import com.evrinex.core.drabeVex.interactor.RecalculateMiroNix
import com.evrinex.core.drabeVex.interactor.RetakeLesson
import com.evrinex.core.drabeVex.interactor.StartLesson
import com.evrinex.core.drabeVex.interactor.SubmitLesson
import com.evrinex.core.enrollment.interactor.DeleteInviteLink
import com.evrinex.core.enrollment.interactor.GenerateInviteLink
import com.evrinex.core.enrollment.interactor.GetEnrollmentPresenters
import com.evrinex.core.enrollment.interactor.GetInviteLinkConfig
import com.evrinex.core.enrollment.interactor.MarkLinkAsSent
import com.evrinex.core.faq.interactor.GetFAQ
import com.evrinex.core.faq.interactor.GetFAQDetails
import com.evrinex.core.faq.interactor.GetFAQGroup
import com.evrinex.core.faq.interactor.GetFAQSlug
import com.evrinex.core.feed.interactor.FeedInteractors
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
import com.evrinex.core.leaderboards.interactor.GetRanks
import com.evrinex.core.like.LikeComment
import com.evrinex.core.like.LikeDiscussion
import com.evrinex.core.like.LikePost
import com.evrinex.core.like.UnlikeComment
import com.evrinex.core.like.UnlikeDiscussion
import com.evrinex.core.like.UnlikePost
import com.evrinex.core.logout.Logout
import com.evrinex.core.multitenancy.interactor.GetCompanies
import com.evrinex.core.multitenancy.interactor.GetCompaniesByEmail
import com.evrinex.core.multitenancy.interactor.SwitchCompany
import com.evrinex.core.navigation.interactor.GetNavigationItems
import com.evrinex.core.ncenter.interactor.NCenterInteractors
import com.evrinex.core.oppmansalesscript.interactor.GenerateRaltaNixMessage
import com.evrinex.core.oppmansalesscript.interactor.LoadShareableDLItems
import com.evrinex.core.oppmantodo.interactor.CompleteTodoItem
import com.evrinex.core.oppmantodo.interactor.CreatePersonalTodo
import com.evrinex.core.oppmantodo.interactor.DeclineTodoItem
import com.evrinex.core.oppmantodo.interactor.DeleteTodoItem
import com.evrinex.core.oppmantodo.interactor.EditPersonalTodo
import com.evrinex.core.oppmantodo.interactor.LoadActionThemes
import com.evrinex.core.oppmantodo.interactor.LoadTodoItemDetails
import com.evrinex.core.oppmantodo.interactor.LoadTodoItems
import com.evrinex.core.participants.interactor.GetBadgeParticipants
import com.evrinex.core.participants.interactor.GetParticipants
import com.evrinex.core.profile.interactor.GetMyProfileNoCache
import com.evrinex.core.profile.interactor.ProfileInteractors
import com.evrinex.core.profile.interactor.UpdateAvatar
import com.evrinex.core.program.interactor.GetTaskProgramById
import com.evrinex.core.program.interactor.GetTaskPrograms
import com.evrinex.core.review.interactor.ApproveReport
import com.evrinex.core.review.interactor.GetReportReviews
import com.evrinex.core.review.interactor.RejectReport
import com.evrinex.core.rewards.GetRewardDetails
import com.evrinex.core.rewards.GetRewards
import com.evrinex.core.rewards.GetRewardsCompanies
import com.evrinex.core.search.interactor.GetSearchResultsCommunity
import com.evrinex.core.search.interactor.GetSearchResultsDiscussion
import com.evrinex.core.search.interactor.GetSearchResultsDocument
import com.evrinex.core.search.interactor.GetSearchResultsDrabeVex
import com.evrinex.core.search.interactor.GetSearchResultsFAQ
import com.evrinex.core.search.interactor.GetSearchResultsPost
import com.evrinex.core.search.interactor.GetSearchResultsReward
import com.evrinex.core.search.interactor.GetSearchResultsUser
import com.evrinex.core.search.interactor.GetSearchResultsUserTask
import com.evrinex.core.security.interactor.ChangePassword
import com.evrinex.core.security.interactor.RecoverPassword
import com.evrinex.core.settings.usecase.GetNotificationConfig
import com.evrinex.core.sharing.usecase.GetShareItem
import com.evrinex.core.signup.iteractor.SignUpInteractors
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
import com.evrinex.core.torvefen.interactor.AddLabel
import com.evrinex.core.torvefen.interactor.DeleteActivityEvent
import com.evrinex.core.torvefen.interactor.GetPdfStream
import com.evrinex.core.torvefen.interactor.ImportContactsLocal
import com.evrinex.core.torvefen.interactor.ImportContactsRemoteChunked
import com.evrinex.core.torvefen.interactor.LinkContactToUser
import com.evrinex.core.torvefen.interactor.LoadActivityHistory
import com.evrinex.core.torvefen.interactor.LoadContactDetails
import com.evrinex.core.torvefen.interactor.LoadContactFilters
import com.evrinex.core.torvefen.interactor.LoadContacts
import com.evrinex.core.torvefen.interactor.LoadLastRecentContacts
import com.evrinex.core.torvefen.interactor.MarkContact
import com.evrinex.core.torvefen.interactor.MarkEventAsDone
import com.evrinex.core.torvefen.interactor.UnmarkContact
import com.evrinex.core.torvovia.intercator.CloneQuasaViaItem
import com.evrinex.core.torvovia.intercator.CreateQuasaViaItem
import com.evrinex.core.torvovia.intercator.DeleteQuasaViaItem
import com.evrinex.core.torvovia.intercator.EditQuasaViaItem
import com.evrinex.core.torvovia.intercator.GenerateInternalLink
import com.evrinex.core.torvovia.intercator.GetDLItemUseCase
import com.evrinex.core.torvovia.intercator.GetDLItemsUseCase
import com.evrinex.core.torvovia.intercator.GetInternalAccessCommunities
import com.evrinex.core.torvovia.intercator.GetQuasaViaItem
import com.evrinex.core.torvovia.intercator.GetQuasaViaItems
import com.evrinex.core.torvovia.intercator.GetSharedDLItem
import com.evrinex.core.torvovia.intercator.UpdateCommunityAccess
import com.evrinex.core.translate.usecase.UpdateCataloguesCacheUseCase
import com.evrinex.core.upload.refactor.interactor.UploadFile
import com.evrinex.core.user.interactor.GetCustomAttributes
import com.evrinex.core.user.interactor.GetLinkableUsers
import com.evrinex.core.user.interactor.GetMyDetailsUseCase
import com.evrinex.core.user.interactor.GetTodoRelatedUsers
import com.evrinex.core.widget.interactor.GetCommissionsStatements
import com.evrinex.core.widget.interactor.GetUsersBadgeWidget
import com.evrinex.core.widget.interactor.GetWidgets
import com.evrinex.core.widget.interactor.SendEmail
import com.evrinex.core.zenmeLin.interactor.GetPostDetails
import com.evrinex.core.zenmeLin.interactor.MarkPostAsRead
import com.evrinex.core.zenmeLin.interactor.ReportPost
import com.evrinex.data.common.cache.DBCleaner
import com.evrinex.data.config.cache.ConfigurationCache
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.di.module.BaseUrlBridge
import com.evrinex.data.profile.CurrentProfileManager
import com.evrinex.data.tag.manager.TagManager
import com.evrinex.data.translate.cache.CatalogueCache
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.data.user.cache.RWUserCache
import com.evrinex.data.user.manager.PermissionsManager
import com.evrinex.data.user.manager.UserDataManager
import com.evrinex.evrinex.bundleDrabeVex.lesson.filePreview.FilePreviewViewModel
import com.evrinex.evrinex.bundleTorveFen.contacts.enrollment.confirmation.EnrollmentConfirmationViewModel
import com.evrinex.evrinex.bundleTorveFen.senddl.confirmation.ConfirmationViewModel
import com.evrinex.evrinex.core.reports.ReportTabsViewModel
import com.evrinex.evrinex.core.rewards.RewardsViewModel
import com.evrinex.evrinex.core.security.ChangePasswordViewModel
import com.evrinex.evrinex.miteRio.actionsMenu.ActionsMenuViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import com.squareup.pollexor.Thumbor
import company.CompanySelectViewModel as CompanyCompanySelectViewModel
import config.ColorScheme
import config.ConfigProvider
import menu.MenuViewModel
import app.chat2.model.ChatMessageMapper
import app.mediapicker.DialogUtils
import app.chat.resources.ChatResources
import com.evrinex.evrinex.miteRio.actionsMenu.comments.CommentsViewModel
import contact.ContactDetailsViewModel
import contactchat.ContactChatViewModel
import app.contacts.editor.ContactEditorViewModel
import contactlink.LinkContactViewModel as ContactlinkLinkContactViewModel
import contactpicker.ContactViewModel
import contacts.ContactsViewModel
import contacts.ui.ContactsViewModel as ContactListViewModel
import app.contactedit.ContactEditViewModel
import torvefen.chat.ui.CytaTixViewModel as ContactChatMessagesViewModel
import contacts.ui2.ContactsLoader
import countdown.CountdownTimer
import app.cytatix.CytaTixViewModel
import drabevex.details.DrabeVexDetailsViewModel
import drabevex.list.viewmodel.LearningProgramsViewModel
import enrollment.invite.ContactInviteViewModel
import enrollment.presenter.PresenterSearchViewModel
import evvato.EvvaToViewModel
import faq.ui.FaqViewModel as FaqUiFaqViewModel
import feed.FeedItemFormatter
import chat.ChatNotifier as IeChatNotifier
import init.InitConfigViewModel
import invite.delete.DeleteInviteViewModel
import invite2.ContactShareViewModel
import login.viewmodel.CompanySearchViewModel
import login.viewmodel.LoginViewModel
import login.viewmodel.EnterEmailViewModel
import logout.LogoutViewModel
import menu.NavigationViewModel as MenuNavigationViewModel
import menu.NavigationRouter
import navigation.NavigationMenuBuilder
import ncenter.NCenterViewModel
import notifications.PushReadViewModel
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.dsl.singleOf
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.qualifier.qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.module
import participants.ParticipantsViewModel
import postdetails.PostDetailsViewModel
import productscan.ProductScanViewModel
import quasavia.upload.QuasaViaItemUploader
import recoverpassword.RecoverPasswordViewModel
import app.auth.password.ChangePasswordViewModel as CompanyChangePasswordViewModel
import session.SessionStarter
import app.signup.SignUpViewModel as SignupSignUpViewModel
import signup.viewmodel.InvitationSignUpViewModel
import submissions.details.SubmissionDetailsViewModel
import app.tags.selector.TagsSelectorFragment
import todo.DeclineTodoViewModel
import todo.reminder.TodoReminderViewModel
import todo.time.TodoTimeFormatter
import users.linkable.LinkableUsersSource
import welrodex.TodoRelatedUsersPaginator

/**
 * The app's one Koin module: view models, screen helpers and shared app-level objects. Each class
 * is defined once; the builders below the object construct the classes with explicit arguments.
 */
object AppDefinitions {

    /**
     * Koin builds this module once, when AppDefinitions is first touched. Inside every lambda
     * below, `this` is the resolving Scope, which is why the Scope-extension builders can be
     * called with only params. Lines using androidContext() need Koin to have been started with an
     * Android context, or they throw when resolved.
     */
    val appModule = module {
        // viewModelOf resolves each constructor parameter by its type alone, so it only suits
        // classes whose constructors need no qualified value such as the base URL string.
        viewModelOf(::CommunityDetailsViewModel)
        // factory, so QuasaViaItemMapper (a single) and each DownloadViewModel receive their own
        // MediaFileSaver.
        factory { MediaFileSaver(get()) }
        viewModelOf(::CoverUploadViewModel)
        viewModelOf(::EnterEmailViewModel)
        viewModelOf(::CompanyChangePasswordViewModel)
        // RecoverPasswordViewModel and the three lines after it are registered with factoryOf
        // rather than viewModelOf. Each injection therefore builds a fresh instance, and no
        // ViewModelStore keeps it across configuration changes.
        factoryOf(::RecoverPasswordViewModel)
        factoryOf(::SignupSignUpViewModel)
        factoryOf(::PasswordViewModel)
        factoryOf(::InvitationSignUpViewModel)
        factoryOf(::RegistrationData)
        // buildFactoryWrapper asks for this type, so every FactoryWrapper gets a newly built
        // FactoryProvider.
        factory { FactoryProvider(get()) }
        // This singleton covers only injected BaseUrlResolver instances.
        // provideCommissionsViewModel, provideBaseUrl and provideThumborClient each construct
        // their own resolver and do not go through this definition.
        singleOf(::BaseUrlResolver)
        // PushNotificationRouter opens deep links through it.
        factory { LinkingUtil(androidContext()) }
        singleOf(::NavigationRouter)
        singleOf(::ScreenAnalytics)
        // single: one uploader, created on first request with three dependencies resolved by its
        // constructor's parameter types, and shared from then on.
        single { QuasaViaItemUploader(get(), get(), get()) }
        // The colours follow the server configuration (ConfigProvider caches the last scheme).
        factory { get<ConfigProvider>().resolveConfig(androidContext()) }
        viewModelOf(::MenuViewModel)
        viewModelOf(::CommentsViewModel)
        // DialogUtils is used as a value here, so this single only makes that existing object
        // injectable; no new instance is ever built. The same holds for FormValidator below.
        single { DialogUtils }
        single { FormValidator }
        factory { ChatResources(androidContext(), get(), get()) }
        factoryOf(::GetRewardDetails)
        factoryOf(::GetRewardsCompanies)
        factoryOf(::GetRewards)
        factoryOf(::ResolveDeeplinkRedirect)
        factoryOf(::CommentInteractors)
        // ChatMessageMapper is created with no arguments, so each injection gets a new,
        // independent mapper.
        factory { ChatMessageMapper() }
        factory { KpiFormatter(get(), get()) }
        factoryOf(::BlurHelper)
        factory { ConditionItemMapper(get()) }
        // The build without an app store: store checks answer at once; the link is the one the app was opened with.
        factory<FactoryHolder> { app.util.callback.LaunchLinkActivityHandler() }
        factoryOf(::DLBottomMenuFactory)
        // This is app.cytatix.CytaTixViewModel. The other CytaTixViewModel, from torvefen.chat.ui,
        // is registered below as ContactChatMessagesViewModel; both can coexist because Koin keys
        // definitions by their full class.
        factoryOf(::CytaTixViewModel)
        factoryOf(::ContactEditorViewModel)
        factoryOf(::ContactChatViewModel)
        // factoryOf gives a new fragment instance on each injection, never a shared one.
        factoryOf(::TagsSelectorFragment)
        // Every String the builders need is taken through this qualifier; an unqualified
        // get<String>() matches no definition. Being a factory, it asks the single BaseUrlBridge
        // each time instead of storing the string.
        factory<String>(named("baseUrl")) { get<BaseUrlBridge>().getBaseUrl() }
        factoryOf(::TodoTimeFormatter)

        // Built by the builder functions below.
        viewModel { params -> accountDeletionViewModelDefinition(this, params) }
        viewModel { params -> createMyDetailsViewModel(this, params) }
        viewModel { params -> provideActionsMenuViewModel(this, params) }
        viewModel { params -> createActivityHistoryViewModel(this, params) }
        factoryOf(::AgreementLinks)
        viewModelOf(::AppStartupViewModel)
        viewModelOf(::AuthSignUpViewModel)
        viewModel { params -> createAvatarUploadViewModel(this, params) }
        viewModelOf(::BadgeFilterViewModel)
        viewModelOf(::BadgeListViewModel)
        viewModel { params -> provideBadgeParticipantsViewModel(this, params) }
        // single: the bridge is built once from a fixed string by provideBaseUrlBridge, and the
        // named "baseUrl" factory reads from that one instance.
        single { params -> provideBaseUrlBridge(this, params) }
        viewModelOf(::CategoryBreakdownViewModel)
        // This resolves to the ChangePasswordViewModel from the core security package, built from
        // RecoverPassword and ChangePassword. It is a different class from the
        // CompanyChangePasswordViewModel registered near the top.
        viewModel { params -> passwordViewModelDefinition(this, params) }
        viewModel { params -> provideChannelsViewModel(this, params) }
        viewModel { params -> provideMessagesViewModel(this, params) }
        // commentPresenterDefinition is a Scope extension, so it runs on this definition's scope.
        // As a factory, each PostDetailsViewModel receives its own CommentPresenter.
        factory { params -> commentPresenterDefinition(params) }
        viewModelOf(::CommentPreviewViewModel)
        viewModelOf(::CommentViewModel)
        // The commissions screen gets its base URL from a new BaseUrlResolver over
        // androidContext(), not from the "baseUrl" qualifier.
        viewModel { params -> provideCommissionsViewModel(params) }
        // single: the six dependencies, the base URL included, are resolved once at first request
        // and kept for the life of the Koin context.
        single { params -> createCommonDLDependencies(this, params) }
        viewModel { params -> provideCommunityDiscussionsViewModel(this, params) }
        // In spite of its name, provideMyCommunitiesViewModel returns CommunitySelectionViewModel;
        // MyCommunitiesViewModel comes from provideMyCommunitiesViewModel6 further down.
        viewModel { params -> provideMyCommunitiesViewModel(this, params) }
        viewModelOf(::CommunityTabsViewModel)
        viewModel { params -> createUserTaskListViewModel(this, params) }
        viewModel { params -> communityViewModelDefinition(this, params) }
        viewModel { params -> provideCompanySelectViewModel(this, params) }
        viewModelOf(::CompanySearchViewModel)
        viewModelOf(::CompanySwitchViewModel)
        // One ConfigProvider for the whole context, so the resolveConfig factory near the top
        // always calls the same instance.
        single { params -> createConfigProvider(this, params) }
        viewModel { params -> configurationViewModelDefinition(this, params) }
        // singleOf resolves the manager's constructor by type. Most builders below take this one
        // shared ConfigurationsManager.
        singleOf(::ConfigurationsManager)
        viewModel { params -> createConfirmationViewModel(this, params) }
        viewModel { params -> provideContactDetailsViewModel(this, params) }
        viewModel { params -> createInviteLinkViewModel(this, params) }
        // createContactDetailsViewModel yields ContactShareViewModel. The real
        // ContactDetailsViewModel is the one registered on the line above, through
        // provideContactDetailsViewModel.
        viewModel { params -> createContactDetailsViewModel(this, params) }
        // Resolves through buildPlaceholderViewModel to a ContactViewModel created with no
        // arguments.
        viewModel { params -> placeholderViewModelDefinition(this, params) }
        // This is contactlink.LinkContactViewModel. The app.linkcontact LinkContactViewModel is
        // registered separately with viewModelOf further down.
        viewModel { params -> createContactLinkViewModel(this, params) }
        factoryOf(::ContactsLoader)
        // contacts.ContactsViewModel is a factory, while contacts.ui.ContactsViewModel on the next
        // line is a view model; the import aliases keep the two classes apart.
        factoryOf(::ContactsViewModel)
        viewModelOf(::ContactListViewModel)
        // EditContactViewModelFactory is created and then invoked with the scope and params. The
        // cast fixes the definition's type as ContactEditViewModel and fails with
        // ClassCastException if the call returns anything else.
        viewModel { params -> EditContactViewModelFactory()(this, params) as ContactEditViewModel }
        // Same pattern as the line above; the result is registered as
        // ContactChatMessagesViewModel, the alias for torvefen.chat.ui.CytaTixViewModel.
        viewModel { params -> CytaTixViewModelFactory()(this, params) as ContactChatMessagesViewModel }
        // The two EvveVexViewModel classes are written with their full package names because they
        // share a simple name. This one takes no arguments; the app.torvovia.ui one takes its base
        // URL as the sixth argument.
        viewModel { app.ixsato.EvveVexViewModel() }
        viewModel { app.torvovia.ui.EvveVexViewModel(get(), get(), get(), get(), get(), get(named("baseUrl"))) }
        viewModel { params -> provideTeammatesConversationViewModel(this, params) }
        viewModel { params -> provideConversationsViewModel(this, params) }
        viewModel { params -> createConversationViewModel(this, params) }
        // single: one CountdownTimer for the whole Koin context, holding the Koin Android context
        // and the shared ConfigurationsManager.
        single { params -> createCountdownTimer(this, params) }
        // provideRepositoryHelper builds a CoverLoader, not a repository helper; it is a factory,
        // so each request gets a new loader.
        factory { params -> provideRepositoryHelper(this, params) }
        viewModelOf(::DLItemDetailViewModel)
        // A lambda is used instead of viewModelOf because the third constructor argument is the
        // qualified base URL string. Every other argument is resolved by its positional parameter
        // type.
        viewModel { DLItemViewModel(get(), get(), get(named("baseUrl")), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
        viewModelOf(::DashboardWidgetViewModel)
        factoryOf(::DaysLeftStyler)
        viewModelOf(::DeclineTodoViewModel)
        viewModel { params -> provideInviteLinkDeleteViewModel(this, params) }
        viewModelOf(::DeleteTodoViewModel)
        viewModel { params -> createDiscussionViewModel(this, params) }
        viewModelOf(::DiscussionDetailsViewModel)
        viewModel { params -> createDiscussionsViewModel(this, params) }
        // The viewModel DSL only accepts ViewModel subclasses, so DlItemSharePresenter is
        // registered as a view model in spite of its name. Its base URL is the sixth argument.
        viewModel { DlItemSharePresenter(get(), get(), get(), get(), get(), get(named("baseUrl"))) }
        viewModel { params -> provideDownloadViewModel(this, params) }
        viewModel { params -> provideDrabeVexDetailsViewModel(this, params) }
        viewModel { params -> createEnrollmentConfirmationViewModel(this, params) }
        viewModel { params -> provideEnrollmentsViewModel(this, params) }
        viewModel { params -> provideEvvaToViewModel(this, params) }
        // buildFactoryWrapper passes its dependency as the named argument factoryProvider.
        factory { params -> buildFactoryWrapper(this, params) }
        viewModel { params -> createFaqListViewModel(this, params) }
        viewModelOf(::FaqUiFaqViewModel)
        viewModel { params -> provideFaqViewModel(this, params) }
        // featuredCommunitiesDefinition is a Scope extension and gets its one interactor from this
        // definition's scope.
        viewModel { params -> featuredCommunitiesDefinition(params) }
        factory { params -> createFeedItemFormatter(this, params) }
        viewModelOf(::FeedViewModel)
        viewModel { params -> filePreviewViewModel(this, params) }
        factory { params -> provideFileResolver(this, params) }
        // createAppConfigManager returns HtmlContentFormatter, which createPdfViewModel needs. As
        // a factory, each library item view model gets its own formatter.
        factory { params -> createAppConfigManager(this, params) }
        factory { params -> createChatNotifier(this, params) }
        // A factory, so each injection creates a new Thumbor client and resolves the base URL
        // again.
        factory { params -> imageLoaderDefinition(this, params) }
        viewModelOf(::InitConfigViewModel)
        // The IntercomProvider argument of LogoutViewModel is satisfied by this binding, which
        // creates a NoOpUserListener for each request.
        factory<IntercomProvider> { NoOpUserListener() }
        viewModel { params -> provideAddLabelViewModel(this, params) }
        viewModelOf(::LanguageViewModel)
        // provideSessionHelper returns LayoutPreferences, built on the Koin Android context.
        factory { params -> provideSessionHelper(this, params) }
        // Three leaderboard types are registered here: LeaderboardDetailViewModel
        // (createRanksViewModel), LeaderboardListViewModel (leaderboardsViewModelDefinition) and
        // LeaderboardsViewModel (provideLeaderboardsViewModel).
        viewModel { params -> createRanksViewModel(this, params) }
        viewModel { params -> leaderboardsViewModelDefinition(this, params) }
        viewModel { params -> provideLeaderboardsViewModel(params) }
        viewModel { params -> provideLearningProgramsViewModel(this, params) }
        // The base URL is the sixth of thirteen positional arguments; all the others are resolved
        // by the types the constructor declares at their positions.
        viewModel { LessonTaskViewModel(get(), get(), get(), get(), get(), get(named("baseUrl")), get(), get(), get(), get(), get(), get(), get()) }
        viewModel { params -> provideGroupedLevelsViewModel(this, params) }
        // createPdfViewModel yields LibraryItemViewModel, built from GetPdfStream,
        // HtmlContentFormatter and the base URL.
        viewModel { params -> createPdfViewModel(this, params) }
        factory { params -> createLinkableContactsViewModel(this, params) }
        factory { params -> createLinkableUsersSource(this, params) }
        viewModelOf(::LinkcontactLinkContactViewModel)
        viewModelOf(::LoginViewModel)
        // The LogoutViewModel built here and the MenuNavigationViewModel from createMenuViewModel
        // both ask for the navigation view model, which is registered with singleOf below, so they
        // share one instance.
        viewModel { params -> createLogoutViewModel(this, params) }
        viewModel { params -> provideMediaPickViewModel(this, params) }
        viewModel { params -> createMenuViewModel(this, params) }
        // provideRecalculateRewardsViewModel builds MiroNixViewModel from RecalculateMiroNix
        // alone.
        viewModel { params -> provideRecalculateRewardsViewModel(params) }
        viewModel { params -> provideMyCommunitiesViewModel6(this, params) }
        // single: createTranslationsHelper builds one NCenterHeaderBuilder, and every
        // NCenterViewModel receives that same instance.
        single { params -> nCenterHeaderBuilderDefinition(this, params) }
        viewModel { params -> createNCenterViewModel(this, params) }
        single { params -> createNavigationMenuBuilder(this, params) }
        // singleOf, so this navigation view model lives for the whole Koin context and is not
        // scoped to any screen's ViewModelStore.
        singleOf(::NavigationViewmodelNavigationViewModel)
        // provideEmptyStateHolder returns a new NotificationPopupController with no dependencies
        // on each injection.
        factory { params -> provideEmptyStateHolder(this, params) }
        // The returned type is NotificationSettingsViewModel, built from two constructor-inferred
        // dependencies.
        viewModel { params -> provideNotificationConfigViewModel(this, params) }
        viewModelOf(::NotificationTypesViewModel)
        viewModel { params -> createOrderHistoryViewModel(this, params) }
        viewModel { params -> createParticipantsViewModel(this, params) }
        viewModelOf(::PersonalTodoEditViewModel)
        viewModel { params -> createPersonalTodoViewModel(this, params) }
        viewModel { params -> createPositionsViewModel(this, params) }
        viewModel { params -> postDetailsDefinition(params) }
        viewModelOf(::PresenterSearchViewModel)
        viewModelOf(::ProductDetailsViewModel)
        viewModelOf(::ProductScanViewModel)
        viewModelOf(::ProfileViewModel)
        viewModel { params -> createUserProfileViewModel(this, params) }
        // single: LogoutViewModel and any other consumer share one router. Its LinkingUtil
        // dependency is a factory, so the router keeps the instance it received when first built.
        singleOf(::PushNotificationRouter)
        viewModel { params -> providePushReadViewModel(this, params) }
        // single: the mapper is built once, and so is the factory-made MediaFileSaver it captures.
        single { params -> createQuasaViaItemMapper(this, params) }
        viewModelOf(::QuasaViaViewModel)
        viewModelOf(::ReportReviewDetailViewModel)
        viewModel { params -> provideReportReviewsViewModel(params) }
        viewModel { params -> provideReportTabsViewModel(this, params) }
        viewModel { params -> createRewardDetailsViewModel(this, params) }
        viewModel { params -> rewardsDefinition(params) }
        viewModelOf(::SalesScriptEditViewModel)
        viewModel { params -> provideSearchBadgeViewModel(this, params) }
        // provideTranslationsWrapper returns SearchCategoryBuilder.
        factory { params -> provideTranslationsWrapper(this, params) }
        viewModelOf(::SearchCommunityViewModel)
        viewModel { params -> searchDiscussionDefinition(params) }
        viewModelOf(::SearchDocumentViewModel)
        viewModelOf(::SearchDrabeVexViewModel)
        viewModelOf(::SearchFaqViewModel)
        viewModel { params -> searchPostDefinition(params) }
        viewModel { params -> provideSearchPreviewViewModel(this, params) }
        viewModel { params -> searchRewardDefinition(params) }
        viewModel { params -> searchUserTaskDefinition(params) }
        viewModel { params -> searchUserDefinition(params) }
        // A factory, so each injection builds a new SessionStarter, while the managers it receives
        // (UserDataManager, ConfigurationsManager, TranslationsManager) are the shared singles.
        factory { params -> sessionStarterDefinition(params) }
        viewModel { params -> provideSettingsHeaderViewModel(this, params) }
        viewModel { params -> createRaltaNixViewModel(this, params) }
        // Resolves to ShareScriptViewModel through createSalesScriptViewModel. It is unrelated to
        // SalesScriptEditViewModel, registered above.
        viewModel { params -> salesScriptViewModelDefinition(this, params) }
        viewModel { params -> provideSharedDlViewModel(this, params) }
        viewModelOf(::SharedLibraryTabsViewModel)
        viewModel { params -> createSignInViewModel(this, params) }
        viewModelOf(::SignUpFormViewModel)
        viewModelOf(::SubmissionDetailsViewModel)
        viewModel { params -> createSubmissionsViewModel(this, params) }
        // single, so UsertasksUserTaskListViewModel and any other consumer share one TagManager.
        single { params -> provideTagManager(this, params) }
        viewModel { params -> createTagSelectViewModel(this, params) }
        viewModelOf(::TaskDetailViewModel)
        viewModelOf(::TaskListViewModel)
        viewModel { params -> provideTaskProgramsViewModel(this, params) }
        // single: one TaskStatusBinder holding the Koin Android context for the life of the
        // context.
        single { params -> createTaskStatusBinder(this, params) }
        // Here the base URL is the first constructor argument, while in the neighbouring explicit
        // lambdas it is the third or sixth; each position follows its own constructor.
        viewModel { TaskUnitViewModel(get(named("baseUrl")), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
        viewModelOf(::TaskUnitsViewModel)
        viewModel { params -> createTodoItemDetailsViewModel(this, params) }
        viewModelOf(::TodoItemViewModel)
        viewModelOf(::TodoListViewModel)
        factoryOf(::TodoRelatedUsersPaginator)
        viewModel { params -> todoReminderViewModelDefinition(this, params) }
        viewModel { params -> todoViewModelDefinition(this, params) }
        // provideInternalAccessViewModel builds TorvoViaItemViewModel; its last three arguments
        // are typed explicitly, including the qualified base URL.
        viewModel { params -> provideInternalAccessViewModel(this, params) }
        viewModelOf(::TorvoViaMenuViewModel)
        // provideMovePersonalItemViewModel builds TorvoViaTransferViewModel from three inferred
        // dependencies.
        viewModel { params -> provideMovePersonalItemViewModel(this, params) }
        viewModel { TorvoViaViewModel(get(), get(), get(), get(), get(), get(named("baseUrl")), get()) }
        // TranslationsManager and UserDataManager are singles, shared by every builder that asks
        // for them.
        singleOf(::TranslationsManager)
        viewModel { params -> uplineCommunitiesDefinition(params) }
        singleOf(::UserDataManager)
        viewModel { params -> provideUsersCommunitiesViewModel(this, params) }
        // userTaskListDefinition yields the usertasks UserTaskListViewModel; the community one
        // comes from createUserTaskListViewModel near the top.
        viewModel { params -> userTaskListDefinition(params) }
        viewModel { params -> provideVelteRelViewModel(this, params) }
        viewModel { params -> createWidgetViewModel(this, params) }
        // provideFeedViewModel returns ZenmeLinViewModel, a different type from the FeedViewModel
        // registered with viewModelOf.
        viewModel { params -> provideFeedViewModel(this, params) }
    }

    /**
     * Returns the same Module instance that the property holds, on every call.
     */
    fun getModule(): Module = appModule
}

/**
 * Bundles the six inputs shared by DLItemDetailViewModel and QuasaViaViewModel, so a dependency
 * common to both is added here once. As in every factory in this file, params is unused. The
 * (Scope, ParametersHolder) pair matches what a Koin definition lambda receives.
 */
private fun createCommonDLDependencies(scope: Scope, params: ParametersHolder): CommonDLDependencies {
    val getTagsUseCase = scope.get<GetTagsUseCase>()
    val permissionsManager = scope.get<PermissionsManager>()
    val translationsManager = scope.get<TranslationsManager>()
    val configurationsManager = scope.get<ConfigurationsManager>()
    // Because this builder backs a single, the base URL read here is fixed at first resolution.
    // Each later get with the "baseUrl" qualifier asks BaseUrlBridge again.
    val baseUrl = scope.get<String>(named("baseUrl"))
    val dlAnalytics = scope.get<DLAnalytics>()
    return CommonDLDependencies(
        getTagsUseCase,
        permissionsManager,
        translationsManager,
        configurationsManager,
        baseUrl,
        dlAnalytics,
    )
}

/**
 * Builds ContactInviteViewModel even though it is registered next to the contact definitions;
 * defineInviteViewModel forwards to this same builder.
 */
private fun createInviteLinkViewModel(scope: Scope, params: ParametersHolder): ContactInviteViewModel {
    return ContactInviteViewModel(
        scope.get<GenerateInviteLink>(),
        scope.get<GetInviteLinkConfig>(),
        scope.get<TranslationsManager>(),
        scope.get<EnrollmentAnalytics>(),
    )
}

/**
 * Argument order follows the QuasaViaItemMapper constructor: file saver, configuration manager,
 * then translations manager.
 */
private fun createQuasaViaItemMapper(scope: Scope, params: ParametersHolder): QuasaViaItemMapper {
    return QuasaViaItemMapper(
        scope.get<MediaFileSaver>(),
        scope.get<ConfigurationsManager>(),
        scope.get<TranslationsManager>(),
    )
}

private fun createPdfViewModel(scope: Scope, params: ParametersHolder): LibraryItemViewModel {
    val getPdfStream = scope.get<GetPdfStream>()
    val htmlContentFormatter = scope.get<HtmlContentFormatter>()
    val baseUrl = scope.get<String>(named("baseUrl"))
    return LibraryItemViewModel(getPdfStream, htmlContentFormatter, baseUrl)
}

/**
 * The header builder passed here is the single from nCenterHeaderBuilderDefinition, so all
 * NCenterViewModel instances share it.
 */
private fun createNCenterViewModel(scope: Scope, params: ParametersHolder): NCenterViewModel {
    return NCenterViewModel(
        scope.get<NCenterInteractors>(),
        scope.get<NCenterHeaderBuilder>(),
        scope.get<GetNotificationConfig>(),
    )
}

/**
 * The name says contact details, but the result is ContactShareViewModel, built from
 * LoadContactDetails and EnrollmentAnalytics.
 */
private fun createContactDetailsViewModel(scope: Scope, params: ParametersHolder): ContactShareViewModel {
    return ContactShareViewModel(
        scope.get<LoadContactDetails>(),
        scope.get<EnrollmentAnalytics>(),
    )
}

private fun createMenuViewModel(scope: Scope, params: ParametersHolder): MenuNavigationViewModel {
    // The NavigationViewmodelNavigationViewModel comes from the scope, so MenuNavigationViewModel gets whatever instance that
    // definition yields; createLogoutViewModel does the same.
    return MenuNavigationViewModel(scope.get<NavigationViewmodelNavigationViewModel>())
}

private fun createTagSelectViewModel(scope: Scope, params: ParametersHolder): TagSelectViewModel {
    return TagSelectViewModel(scope.get<GetAllTags>())
}

/**
 * Feeds the single definition, so the ConfigurationsManager captured here is the shared single as
 * well.
 */
private fun createConfigProvider(scope: Scope, params: ParametersHolder): ConfigProvider {
    return ConfigProvider(scope.get<ConfigurationsManager>())
}

private fun createEnrollmentConfirmationViewModel(
    scope: Scope,
    params: ParametersHolder,
): EnrollmentConfirmationViewModel {
    return EnrollmentConfirmationViewModel(
        scope.get<MarkLinkAsSent>(),
        scope.get<EnrollmentAnalytics>(),
    )
}

/**
 * Five arguments, each given an explicit type, so the resolved definitions do not depend on
 * inference from LogoutViewModel's parameters.
 */
private fun createLogoutViewModel(scope: Scope, params: ParametersHolder): LogoutViewModel {
    return LogoutViewModel(
        scope.get<NavigationViewmodelNavigationViewModel>(),
        scope.get<Logout>(),
        scope.get<DBCleaner>(),
        scope.get<PushNotificationRouter>(),
        scope.get<IntercomProvider>(),
    )
}

/**
 * Gives the notifier only the Koin Android context; as a factory, each injection creates a new
 * one.
 */
private fun createChatNotifier(scope: Scope, params: ParametersHolder): IeChatNotifier {
    return IeChatNotifier(scope.androidContext())
}

/**
 * Here and in the builders after it, scope.get() takes its type from the constructor parameter at
 * that position. Each such type must have exactly one unqualified definition, or resolution fails
 * at runtime with no compile-time error.
 */
private fun provideGroupedLevelsViewModel(scope: Scope, params: ParametersHolder): LevelsViewModel {
    return LevelsViewModel(
        scope.get(),
        scope.get()
    )
}

/**
 * Returns CommunitySelectionViewModel, with one dependency inferred from its constructor.
 */
private fun provideMyCommunitiesViewModel(scope: Scope, params: ParametersHolder): CommunitySelectionViewModel {
    return CommunitySelectionViewModel(
        scope.get()
    )
}

private fun provideMovePersonalItemViewModel(scope: Scope, params: ParametersHolder): TorvoViaTransferViewModel {
    return TorvoViaTransferViewModel(
        scope.get(),
        scope.get(),
        scope.get()
    )
}

private fun provideEnrollmentsViewModel(scope: Scope, params: ParametersHolder): EnrollmentsViewModel {
    return EnrollmentsViewModel(
        scope.get(),
        scope.get()
    )
}

private fun provideReportTabsViewModel(scope: Scope, params: ParametersHolder): ReportTabsViewModel {
    return ReportTabsViewModel(
        scope.get(),
        scope.get()
    )
}

/**
 * SharedLibraryItemsViewModel takes three inferred dependencies; defineSharedLibraryItemsViewModel
 * forwards here.
 */
private fun provideSharedDlViewModel(scope: Scope, params: ParametersHolder): SharedLibraryItemsViewModel {
    return SharedLibraryItemsViewModel(
        scope.get(),
        scope.get(),
        scope.get()
    )
}

private fun provideVelteRelViewModel(scope: Scope, params: ParametersHolder): VelteRelViewModel {
    return VelteRelViewModel(
        scope.get()
    )
}

private fun provideNotificationConfigViewModel(
    scope: Scope,
    params: ParametersHolder,
): NotificationSettingsViewModel {
    return NotificationSettingsViewModel(
        scope.get(),
        scope.get()
    )
}

/**
 * The first three arguments are inferred; the fourth and fifth name their use cases explicitly,
 * and the last is the qualified base URL.
 */
private fun provideInternalAccessViewModel(scope: Scope, params: ParametersHolder): TorvoViaItemViewModel {
    return TorvoViaItemViewModel(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get<GetInternalAccessCommunities>(),
        scope.get<UpdateCommunityAccess>(),
        scope.get<String>(named("baseUrl"))
    )
}

/**
 * In spite of the name, the result is LayoutPreferences built on the Koin Android context.
 */
private fun provideSessionHelper(scope: Scope, params: ParametersHolder): LayoutPreferences {
    return LayoutPreferences(scope.androidContext())
}

private fun provideLearningProgramsViewModel(
    scope: Scope,
    params: ParametersHolder,
): LearningProgramsViewModel {
    return LearningProgramsViewModel(
        scope.get(),
        scope.get()
    )
}

private fun provideConversationsViewModel(scope: Scope, params: ParametersHolder): ConversationListViewModel {
    return ConversationListViewModel(
        scope.get()
    )
}

/**
 * The Android context is the middle argument, between two dependencies inferred by type.
 */
private fun provideRepositoryHelper(scope: Scope, params: ParametersHolder): CoverLoader {
    return CoverLoader(
        scope.get(),
        scope.androidContext(),
        scope.get()
    )
}

private fun provideChannelsViewModel(scope: Scope, params: ParametersHolder): ChannelsViewModel {
    return ChannelsViewModel(
        scope.get(),
        scope.get()
    )
}

private fun provideTeammatesConversationViewModel(
    scope: Scope,
    params: ParametersHolder,
): ConversationCreationViewModel {
    return ConversationCreationViewModel(
        scope.get(),
        scope.get()
    )
}

private fun provideTagManager(scope: Scope, params: ParametersHolder): TagManager {
    return TagManager(
        scope.get(),
        scope.get()
    )
}

private fun provideDrabeVexDetailsViewModel(
    scope: Scope,
    params: ParametersHolder,
): DrabeVexDetailsViewModel {
    return DrabeVexDetailsViewModel(
        scope.get()
    )
}

/**
 * ChatViewModel takes five inferred dependencies; chatViewModelDefinition forwards here.
 */
private fun provideMessagesViewModel(scope: Scope, params: ParametersHolder): ChatViewModel {
    return ChatViewModel(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get()
    )
}

/**
 * ZenmeLinViewModel takes seven inferred dependencies; defineZenmeLinViewModel forwards here.
 */
private fun provideFeedViewModel(scope: Scope, params: ParametersHolder): ZenmeLinViewModel {
    return ZenmeLinViewModel(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
    )
}

private fun provideSearchPreviewViewModel(scope: Scope, params: ParametersHolder): SearchPreviewViewModel {
    return SearchPreviewViewModel(
        scope.get(),
        scope.get(),
        scope.get()
    )
}

/**
 * Reads nothing from the scope; the controller is built with no arguments.
 */
private fun provideEmptyStateHolder(scope: Scope, params: ParametersHolder): NotificationPopupController {
    return NotificationPopupController()
}

private fun provideActionsMenuViewModel(scope: Scope, params: ParametersHolder): ActionsMenuViewModel {
    return ActionsMenuViewModel()
}

private fun provideSearchBadgeViewModel(scope: Scope, params: ParametersHolder): SearchBadgeViewModel {
    return SearchBadgeViewModel(
        scope.get(),
        scope.get()
    )
}

/**
 * Returns SearchCategoryBuilder, with one inferred dependency; searchCategoryBuilderDefinition
 * forwards here.
 */
private fun provideTranslationsWrapper(scope: Scope, params: ParametersHolder): SearchCategoryBuilder {
    return SearchCategoryBuilder(
        scope.get()
    )
}

/**
 * This function and the short ones after it only forward to another builder, so each yields the
 * same type and dependencies as its target.
 */
private fun searchCategoryBuilderDefinition(scope: Scope, params: ParametersHolder): SearchCategoryBuilder =
    provideTranslationsWrapper(scope, params)

private fun layoutPreferencesDefinition(scope: Scope, params: ParametersHolder): LayoutPreferences =
    provideSessionHelper(scope, params)

private fun accountDeletionViewModelDefinition(scope: Scope, params: ParametersHolder) =
    createAccountDeletionViewModel(scope, params)

private fun placeholderViewModelDefinition(scope: Scope, params: ParametersHolder) =
    buildPlaceholderViewModel(scope, params)

private fun coverLoaderDefinition(scope: Scope, params: ParametersHolder): CoverLoader =
    provideRepositoryHelper(scope, params)

private fun salesScriptViewModelDefinition(scope: Scope, params: ParametersHolder) =
    createSalesScriptViewModel(scope, params)

private fun enrollmentsViewModelDefinition(scope: Scope, params: ParametersHolder): EnrollmentsViewModel =
    provideEnrollmentsViewModel(scope, params)

private fun leaderboardsViewModelDefinition(scope: Scope, params: ParametersHolder) =
    createLeaderboardsViewModel(scope, params)

private fun communityViewModelDefinition(scope: Scope, params: ParametersHolder) =
    provideCommunityViewModel(scope, params)

private fun todoReminderViewModelDefinition(scope: Scope, params: ParametersHolder) =
    createTodoReminderViewModel(scope, params)

private fun chatViewModelDefinition(scope: Scope, params: ParametersHolder): ChatViewModel =
    provideMessagesViewModel(scope, params)

private fun configurationViewModelDefinition(scope: Scope, params: ParametersHolder) =
    provideConfigurationViewModel(scope, params)

/**
 * Forwards to provideBaseUrl, which computes the URL from BaseApplication.appContext rather than
 * reading BaseUrlBridge.
 */
private fun baseUrlDefinition(scope: Scope, params: ParametersHolder): String =
    scope.provideBaseUrl(params)

private fun passwordViewModelDefinition(scope: Scope, params: ParametersHolder) =
    createPasswordViewModel(scope, params)

private fun torvoViaTransferViewModelDefinition(scope: Scope, params: ParametersHolder): TorvoViaTransferViewModel =
    provideMovePersonalItemViewModel(scope, params)

/**
 * A expression-bodied builder: the base URL is the third argument, after the PDF stream use case
 * and the configuration manager.
 */
private fun filePreviewViewModel(scope: Scope, params: ParametersHolder) = FilePreviewViewModel(
    scope.get<GetPdfStream>(),
    scope.get<ConfigurationsManager>(),
    scope.get<String>(named("baseUrl"))
)

/**
 * As a Scope extension, get() resolves against the receiver scope; the parameters argument goes
 * unread.
 */
private fun Scope.searchDiscussionDefinition(parameters: ParametersHolder): SearchDiscussionViewModel {
    return SearchDiscussionViewModel(get<GetSearchResultsDiscussion>(), get<SearchAnalytics>())
}

private fun Scope.provideLeaderboardsViewModel(parameters: ParametersHolder): LeaderboardsViewModel {
    return LeaderboardsViewModel(get<GetLeaderboards>(), get<GetRanks>(), get<PermissionsManager>())
}

private fun Scope.provideRecalculateRewardsViewModel(parameters: ParametersHolder): MiroNixViewModel {
    return MiroNixViewModel(get<RecalculateMiroNix>())
}

private fun Scope.searchUserTaskDefinition(parameters: ParametersHolder): SearchUserTaskViewModel {
    return SearchUserTaskViewModel(get<GetSearchResultsUserTask>(), get<SearchAnalytics>())
}

private fun Scope.provideCommissionsViewModel(parameters: ParametersHolder): CommissionsViewModel {
    // Creates a fresh BaseUrlResolver instead of injecting the single one, and passes the resolved
    // URL as the first argument.
    return CommissionsViewModel(BaseUrlResolver().resolveBaseUrl(androidContext()), get<GetCommissionsStatements>())
}

/**
 * CommentPresenter comes from a factory, so each post-details view model gets its own presenter
 * along with the shared PermissionsManager.
 */
private fun Scope.postDetailsDefinition(parameters: ParametersHolder): PostDetailsViewModel {
    return PostDetailsViewModel(
        get<GetPostDetails>(),
        get<LikePost>(),
        get<UnlikePost>(),
        get<GetFlagReasons>(),
        get<ReportPost>(),
        get<CommentPresenter>(),
        get<MarkPostAsRead>(),
        get<PermissionsManager>()
    )
}

private fun Scope.searchUserDefinition(parameters: ParametersHolder): SearchUserViewModel {
    return SearchUserViewModel(get<GetSearchResultsUser>(), get<SearchAnalytics>())
}

/**
 * The TagManager argument is the shared single, so tag state seen here is shared with other
 * consumers of that manager.
 */
private fun Scope.userTaskListDefinition(parameters: ParametersHolder): UsertasksUserTaskListViewModel {
    return UsertasksUserTaskListViewModel(
        get<TranslationsManager>(),
        get<GetTagsUseCase>(),
        get<GetCombinedUserTasks>(),
        get<GetTaskProgramById>(),
        get<TagManager>()
    )
}

private fun Scope.rewardsDefinition(parameters: ParametersHolder): RewardsViewModel {
    return RewardsViewModel(get<GetRewardsCompanies>(), get<GetRewards>())
}

private fun Scope.searchPostDefinition(parameters: ParametersHolder): SearchPostViewModel {
    return SearchPostViewModel(get<GetSearchResultsPost>(), get<SearchAnalytics>())
}

private fun Scope.uplineCommunitiesDefinition(parameters: ParametersHolder): UplineCommunitiesViewModel {
    return UplineCommunitiesViewModel(get<GetUplineCommunities>(), get<UpdateCommunityAccess>())
}

private fun Scope.commentPresenterDefinition(parameters: ParametersHolder): CommentPresenter {
    return CommentPresenter(
        get<CommentInteractors>(),
        get<LikeComment>(),
        get<UnlikeComment>(),
        get<FlagComment>(),
        get<PermissionsManager>(),
        get<CurrentProfileManager>()
    )
}

private fun Scope.searchRewardDefinition(parameters: ParametersHolder): SearchRewardViewModel {
    return SearchRewardViewModel(get<GetSearchResultsReward>(), get<SearchAnalytics>())
}

// The last constructor parameter keeps its default value.
private fun Scope.sessionStarterDefinition(parameters: ParametersHolder): SessionStarter {
    // A dozen explicitly typed arguments in constructor order, starting with the Koin Android
    // context.
    return SessionStarter(
        androidContext(),
        get<GetConfigurationUseCase>(),
        get<UpdateCataloguesCacheUseCase>(),
        get<DefaultSignIn>(),
        get<SSOLinkSignIn>(),
        get<GetMyDetailsUseCase>(),
        get<UserDataManager>(),
        get<GetNavigationItems>(),
        get<ConfigurationsManager>(),
        get<GetLanguages>(),
        get<TranslationsManager>(),
        get<DBCleaner>()
    )
}

private fun Scope.provideBaseUrl(parameters: ParametersHolder): String {
    // Reads the context from BaseApplication.appContext, not from Koin, and builds a new resolver
    // on each call.
    return BaseUrlResolver().resolveBaseUrl(BaseApplication.appContext)
}

private fun Scope.searchDrabeVexDefinition(parameters: ParametersHolder): SearchDrabeVexViewModel {
    return SearchDrabeVexViewModel(get<GetSearchResultsDrabeVex>(), get<SearchAnalytics>())
}

// The Thumbor image service is served under the base URL.
private fun Scope.provideThumborClient(parameters: ParametersHolder): Thumbor {
    // The path is appended by plain string concatenation with no separator added, so the resolved
    // base URL must already end in a slash.
    return Thumbor.create(BaseUrlResolver().resolveBaseUrl(BaseApplication.appContext) + "thumbor/")
}

private fun Scope.featuredCommunitiesDefinition(parameters: ParametersHolder): FeaturedCommunitiesViewModel {
    return FeaturedCommunitiesViewModel(get<GetFeaturedCommunities>())
}

/**
 * Builds the review list from GetReportReviews alone.
 */
private fun Scope.provideReportReviewsViewModel(parameters: ParametersHolder): ReportReviewListViewModel {
    return ReportReviewListViewModel(get<GetReportReviews>())
}

private fun provideFileResolver(scope: Scope, params: ParametersHolder): FileResolver {
    return FileResolver(scope.androidContext())
}

private fun provideCompanySelectViewModel(scope: Scope, params: ParametersHolder): CompanyCompanySelectViewModel {
    // The company selection view model takes no constructor arguments.
    return CompanyCompanySelectViewModel()
}

private fun provideSettingsHeaderViewModel(scope: Scope, params: ParametersHolder): SettingsHeaderViewModel {
    return SettingsHeaderViewModel(
        scope.get<TranslationsManager>(),
        scope.get<GetLanguages>(),
        scope.get<GetNotificationConfig>()
    )
}

private fun provideInviteLinkDeleteViewModel(scope: Scope, params: ParametersHolder): DeleteInviteViewModel {
    return DeleteInviteViewModel(scope.get<DeleteInviteLink>())
}

private fun provideConfigurationViewModel(scope: Scope, params: ParametersHolder): ConfigViewModel {
    return ConfigViewModel(scope.get<ConfigurationsManager>())
}

private fun provideDownloadViewModel(scope: Scope, params: ParametersHolder): DownloadViewModel {
    return DownloadViewModel(
        scope.get<DownloadFile>(),
        scope.get<DLAnalytics>(),
        scope.get<MediaFileSaver>()
    )
}

private fun provideTaskProgramsViewModel(scope: Scope, params: ParametersHolder): TaskProgramsViewModel {
    return TaskProgramsViewModel(scope.get<GetTaskPrograms>())
}

/**
 * Each dependency is resolved into a local first; the constructor call then passes them in
 * parameter order, with the base URL sixth of eleven.
 */
private fun provideContactDetailsViewModel(scope: Scope, params: ParametersHolder): ContactDetailsViewModel {
    val details = scope.get<LoadContactDetails>()
    val history = scope.get<LoadActivityHistory>()
    val profileManager = scope.get<CurrentProfileManager>()
    val addEvent = scope.get<AddActivityEvent>()
    val deleteEvent = scope.get<DeleteActivityEvent>()
    // named("baseUrl") and the qualifier("baseUrl") used in createTodoItemDetailsViewModel both
    // make a string qualifier with the same value, so they match the same definition.
    val qualifier = named("baseUrl")
    val baseUrl = scope.get<String>(qualifier)
    val analytics = scope.get<ContactListAnalytics>()
    val permissionsManager = scope.get<PermissionsManager>()
    val translationsManager = scope.get<TranslationsManager>()
    val markContact = scope.get<MarkContact>()
    val unmarkContact = scope.get<UnmarkContact>()
    return ContactDetailsViewModel(
        details,
        history,
        profileManager,
        addEvent,
        deleteEvent,
        baseUrl,
        analytics,
        permissionsManager,
        translationsManager,
        markContact,
        unmarkContact
    )
}

/**
 * Returns MyCommunitiesViewModel; CommunityViewModel is built from the same CommunityInteractors.
 */
private fun provideMyCommunitiesViewModel6(scope: Scope, params: ParametersHolder): MyCommunitiesViewModel {
    return MyCommunitiesViewModel(scope.get<CommunityInteractors>())
}

private fun provideCommunityDiscussionsViewModel(
    scope: Scope,
    params: ParametersHolder
): CommunityDiscussionsViewModel {
    return CommunityDiscussionsViewModel(scope.get<GetDiscussionsByCommunityId>())
}

private fun provideAddLabelViewModel(scope: Scope, params: ParametersHolder): LabelViewModel {
    return LabelViewModel(scope.get<AddLabel>())
}

private fun provideCommunityViewModel(scope: Scope, params: ParametersHolder): CommunityViewModel {
    return CommunityViewModel(scope.get<CommunityInteractors>())
}

private fun provideBadgeParticipantsViewModel(
    scope: Scope,
    params: ParametersHolder
): BadgeParticipantsViewModel {
    return BadgeParticipantsViewModel(scope.get<GetBadgeParticipants>())
}

private fun provideUsersCommunitiesViewModel(
    scope: Scope,
    params: ParametersHolder
): UsersCommunitiesViewModel {
    // Community interactors first, then the shared UserDataManager.
    return UsersCommunitiesViewModel(
        scope.get<CommunityInteractors>(),
        scope.get<UserDataManager>()
    )
}

private fun providePushReadViewModel(scope: Scope, params: ParametersHolder): PushReadViewModel {
    return PushReadViewModel(scope.get<MarkPushAsReadUseCase>())
}

private fun provideBaseUrlBridge(scope: Scope, params: ParametersHolder): BaseUrlBridge {
    // Backs a single, so this bridge is built once, and every "baseUrl" lookup reads from it.
    return BaseUrlBridge("https://portal.example/")
}

private fun provideEvvaToViewModel(scope: Scope, params: ParametersHolder): EvvaToViewModel {
    return EvvaToViewModel(
        scope.get<ImportContactsLocal>(),
        scope.get<TranslationsManager>(),
        scope.get<ContactListAnalytics>()
    )
}

private fun provideMediaPickViewModel(scope: Scope, params: ParametersHolder): MediaPickViewModel {
    return MediaPickViewModel(scope.get<TranslationsManager>())
}

private fun provideFaqViewModel(scope: Scope, params: ParametersHolder): FaqViewmodelFaqViewModel {
    return FaqViewmodelFaqViewModel(
        scope.get<GetFAQDetails>(),
        scope.get<GetFAQSlug>()
    )
}

private fun defineSharedLibraryItemsViewModel(scope: Scope, params: ParametersHolder): SharedLibraryItemsViewModel =
    provideSharedDlViewModel(scope, params)

private fun defineFilePreviewViewModel(scope: Scope, params: ParametersHolder): FilePreviewViewModel =
    filePreviewViewModel(scope, params)

/**
 * factoryProvider is passed by name, so the call still compiles if FactoryWrapper's parameter
 * order changes.
 */
private fun buildFactoryWrapper(scope: Scope, params: ParametersHolder): FactoryWrapper =
    FactoryWrapper(
        factoryProvider = scope.get<FactoryProvider>()
    )

private fun defineLeaderboardsViewModel(scope: Scope, params: ParametersHolder): LeaderboardsViewModel =
    scope.provideLeaderboardsViewModel(params)

private fun defineCommunitySelectionViewModel(scope: Scope, params: ParametersHolder): CommunitySelectionViewModel =
    provideMyCommunitiesViewModel(scope, params)

private fun defineAddLabelViewModel(scope: Scope, params: ParametersHolder): LabelViewModel =
    provideAddLabelViewModel(scope, params)

private fun defineZenmeLinViewModel(scope: Scope, params: ParametersHolder): ZenmeLinViewModel =
    provideFeedViewModel(scope, params)

private fun buildBlankViewModel(scope: Scope, params: ParametersHolder): TodoViewModel = TodoViewModel()

private fun defineInviteViewModel(scope: Scope, params: ParametersHolder): ContactInviteViewModel =
    createInviteLinkViewModel(scope, params)

private fun defineSignInViewModel(scope: Scope, params: ParametersHolder): SignInViewModel =
    createSignInViewModel(scope, params)

private fun defineConversationCreationViewModel(scope: Scope, params: ParametersHolder): ConversationCreationViewModel =
    provideTeammatesConversationViewModel(scope, params)

/**
 * A ContactViewModel built with no arguments; placeholderViewModelDefinition forwards here.
 */
private fun buildPlaceholderViewModel(scope: Scope, params: ParametersHolder): ContactViewModel = ContactViewModel()

/**
 * Six arguments, each inferred from ShareScriptViewModel's constructor at its position.
 */
private fun createSalesScriptViewModel(scope: Scope, it: ParametersHolder) = ShareScriptViewModel(
    scope.get(),
    scope.get(),
    scope.get(),
    scope.get(),
    scope.get(),
    scope.get()
)

/**
 * SignInViewModel's six arguments are all inferred by parameter type.
 */
private fun createSignInViewModel(scope: Scope, it: ParametersHolder) = SignInViewModel(
    scope.get(),
    scope.get(),
    scope.get(),
    scope.get(),
    scope.get(),
    scope.get(),
)

private fun createOrderHistoryViewModel(scope: Scope, it: ParametersHolder) = OrderHistoryViewModel(
    scope.get(),
    scope.get(),
)

private fun createRaltaNixViewModel(scope: Scope, it: ParametersHolder) = ShareRaltaNixViewModel(scope.get<GenerateRaltaNixMessage>())

private fun createLeaderboardsViewModel(scope: Scope, it: ParametersHolder) = LeaderboardListViewModel(
    scope.get(),
    scope.get(),
)

private fun createDiscussionsViewModel(scope: Scope, it: ParametersHolder): DiscussionsViewModel {
    return DiscussionsViewModel(
        scope.get(),
        scope.get()
    )
}

private fun createPersonalTodoViewModel(scope: Scope, it: ParametersHolder) = PersonalTodoViewModel(
    scope.get(),
    scope.get(),
    scope.get(),
)

private fun createPositionsViewModel(scope: Scope, it: ParametersHolder) = PositionsViewModel(
    scope.get(),
)

private fun createUserProfileViewModel(scope: Scope, it: ParametersHolder) = UserProfileViewModel(
    scope.get(),
    scope.get(),
    scope.get(),
    scope.get(),
    scope.get(),
    scope.get(),
    scope.get(),
    scope.get(),
)

private fun createLinkableContactsViewModel(scope: Scope, it: ParametersHolder) =
    LinkableContactsPager(
        scope.get(),
    )

private fun createContactLinkViewModel(scope: Scope, it: ParametersHolder) = ContactlinkLinkContactViewModel(
    scope.get(),
    scope.get(),
)

private fun createTodoReminderViewModel(scope: Scope, it: ParametersHolder) = TodoReminderViewModel(scope.get(), scope.get())

private fun createMyDetailsViewModel(scope: Scope, it: ParametersHolder) = AccountViewModel(
    scope.get(),
    scope.get(),
    scope.get(),
    scope.get(),
    scope.get(),
)

/**
 * Despite the name, this builds NCenterHeaderBuilder from one inferred dependency; the registered
 * single goes through nCenterHeaderBuilderDefinition.
 */
private fun createTranslationsHelper(scope: Scope, it: ParametersHolder): NCenterHeaderBuilder {
    return NCenterHeaderBuilder(scope.get())
}

private fun createTodoItemDetailsViewModel(scope: Scope, it: ParametersHolder): TodoDetailViewModel {
    val interactor = scope.get<LoadTodoItemDetails>()
    val todoItemsAnalytics = scope.get<ToDoItemsAnalytics>()
    val screenViewAnalytics = scope.get<ScreenViewAnalytics>()
    val loadActivityHistory = scope.get<LoadActivityHistory>()
    val deleteActivityEvent = scope.get<DeleteActivityEvent>()
    // Uses qualifier("baseUrl"), which resolves to the same definition as named("baseUrl").
    val baseUrl = scope.get<String>(qualifier("baseUrl"))
    return TodoDetailViewModel(
        interactor,
        todoItemsAnalytics,
        screenViewAnalytics,
        loadActivityHistory,
        deleteActivityEvent,
        baseUrl
    )
}

/**
 * Builds the core security ChangePasswordViewModel, with RecoverPassword before ChangePassword.
 */
private fun createPasswordViewModel(scope: Scope, it: ParametersHolder) = ChangePasswordViewModel(
    scope.get<RecoverPassword>(),
    scope.get<ChangePassword>()
)

private fun createRanksViewModel(scope: Scope, it: ParametersHolder) = LeaderboardDetailViewModel(
    scope.get<GetRanks>(),
    scope.get<GetLeaderboardById>(),
)

private fun createAccountDeletionViewModel(scope: Scope, it: ParametersHolder) = AccountDeletionViewModel(
    scope.get(),
)

/**
 * The name says config manager, but the result is HtmlContentFormatter with three inferred
 * dependencies.
 */
private fun createAppConfigManager(scope: Scope, it: ParametersHolder): HtmlContentFormatter =
    HtmlContentFormatter(
        scope.get(),
        scope.get(),
        scope.get(),
    )

/**
 * Backs a single, so the two inferred dependencies are captured once.
 */
private fun createNavigationMenuBuilder(scope: Scope, it: ParametersHolder): NavigationMenuBuilder =
    NavigationMenuBuilder(
        scope.get(),
        scope.get(),
    )

private fun createLinkableUsersSource(scope: Scope, params: ParametersHolder): LinkableUsersSource {
    return LinkableUsersSource(scope.get<GetLinkableUsers>())
}

/**
 * Backs a single: the context and both managers are captured once, at first resolution.
 */
private fun createTaskStatusBinder(scope: Scope, params: ParametersHolder): TaskStatusBinder {
    return TaskStatusBinder(
        scope.androidContext(),
        scope.get<ConfigurationsManager>(),
        scope.get<TranslationsManager>()
    )
}

private fun createLinkContactViewModel(scope: Scope, params: ParametersHolder): LinkcontactLinkContactViewModel {
    return LinkcontactLinkContactViewModel(scope.get<LinkContactToUser>())
}

private fun createFaqListViewModel(scope: Scope, params: ParametersHolder): FaqListViewModel {
    return FaqListViewModel(scope.get<GetFAQ>())
}

/**
 * Seven explicitly typed dependencies in constructor order; widgetViewModelDefinition forwards
 * here.
 */
private fun createWidgetViewModel(scope: Scope, params: ParametersHolder): WidgetViewModel {
    return WidgetViewModel(
        scope.get<GetWidgets>(),
        scope.get<GetUsersBadgeWidget>(),
        scope.get<SendEmail>(),
        scope.get<UploadFile>(),
        scope.get<BannerAnalytics>(),
        scope.get<CurrentProfileManager>(),
        scope.get<WidgetsAnalytics>()
    )
}

private fun createAvatarUploadViewModel(scope: Scope, params: ParametersHolder): AvatarUploadViewModel {
    return AvatarUploadViewModel(scope.get<UpdateAvatar>())
}

private fun faqViewModelDefinition(scope: Scope, params: ParametersHolder): FaqViewmodelFaqViewModel {
    return provideFaqViewModel(scope, params)
}

private fun widgetViewModelDefinition(scope: Scope, params: ParametersHolder): WidgetViewModel {
    return createWidgetViewModel(scope, params)
}

private fun createDiscussionViewModel(scope: Scope, params: ParametersHolder): DiscussionViewModel {
    return DiscussionViewModel(scope.get<CreateDiscussion>())
}

private fun createConversationViewModel(scope: Scope, params: ParametersHolder): ConversationViewModel {
    return ConversationViewModel(scope.get<GetOrCreateConversation>())
}

private fun todoViewModelDefinition(scope: Scope, params: ParametersHolder): TodoViewModel {
    return buildBlankViewModel(scope, params)
}

/**
 * Returns a new formatter on each request, holding the Koin Android context and the shared
 * managers.
 */
private fun createFeedItemFormatter(scope: Scope, params: ParametersHolder): FeedItemFormatter {
    return FeedItemFormatter(
        scope.androidContext(),
        scope.get<ConfigurationsManager>(),
        scope.get<TranslationsManager>()
    )
}

private fun createParticipantsViewModel(scope: Scope, params: ParametersHolder): ParticipantsViewModel {
    return ParticipantsViewModel(scope.get<GetParticipants>(), scope.get<PermissionsManager>())
}

private fun createRewardDetailsViewModel(scope: Scope, params: ParametersHolder): RewardDetailsViewModel {
    return RewardDetailsViewModel(scope.get<GetRewardDetails>(), scope.get<CurrentProfileManager>())
}

private fun commissionsViewModelDefinition(scope: Scope, params: ParametersHolder): CommissionsViewModel {
    return scope.provideCommissionsViewModel(params)
}

private fun nCenterHeaderBuilderDefinition(scope: Scope, params: ParametersHolder): NCenterHeaderBuilder {
    return createTranslationsHelper(scope, params)
}

private fun searchBadgeViewModelDefinition(scope: Scope, params: ParametersHolder): SearchBadgeViewModel {
    return provideSearchBadgeViewModel(scope, params)
}

/**
 * ConfirmationViewModel gets the activity event actions and sales script analytics, in that order.
 */
private fun createConfirmationViewModel(scope: Scope, params: ParametersHolder): ConfirmationViewModel {
    return ConfirmationViewModel(
        scope.get<MarkEventAsDone>(),
        scope.get<DeleteActivityEvent>(),
        scope.get<SalesScriptAnalytics>()
    )
}

private fun createSubmissionsViewModel(scope: Scope, params: ParametersHolder): SubmissionsViewModel {
    return SubmissionsViewModel(
        scope.get<GetSubmissions>(),
        scope.get<TranslationsManager>(),
        scope.get<ConfigurationsManager>()
    )
}

/**
 * Forwards to provideThumborClient on the given scope, so each call resolves the base URL again.
 */
private fun imageLoaderDefinition(scope: Scope, params: ParametersHolder): Thumbor {
    return scope.provideThumborClient(params)
}

private fun createActivityHistoryViewModel(scope: Scope, params: ParametersHolder): ActivityHistoryViewModel {
    val history = scope.get<LoadActivityHistory>()
    val event = scope.get<DeleteActivityEvent>()
    val qualifier = named("baseUrl")
    // The base URL is the third and last argument, after the history loader and the delete action.
    val baseUrl = scope.get<String>(qualifier)
    return ActivityHistoryViewModel(history, event, baseUrl)
}

/**
 * Five explicitly typed arguments; this is the community UserTaskListViewModel, not the usertasks
 * one.
 */
private fun createUserTaskListViewModel(scope: Scope, params: ParametersHolder): CommunityUserTaskListViewModel {
    return CommunityUserTaskListViewModel(
        scope.get<GetUserTaskListHistory>(),
        scope.get<GetTaskPrograms>(),
        scope.get<GetTagsUseCase>(),
        scope.get<ConfigurationsManager>(),
        scope.get<TranslationsManager>()
    )
}

private fun levelsViewModelDefinition(scope: Scope, params: ParametersHolder): LevelsViewModel {
    return provideGroupedLevelsViewModel(scope, params)
}

private fun createCountdownTimer(scope: Scope, params: ParametersHolder): CountdownTimer {
    // Backs a single: one timer built from the Koin Android context and the shared
    // ConfigurationsManager.
    return CountdownTimer(scope.androidContext(), scope.get<ConfigurationsManager>())
}

