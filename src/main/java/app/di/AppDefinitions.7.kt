package app.di

import enrollment.invite.ContactInviteViewModel

import app.util.DaysLeftStyler
import app.util.FactoryProvider
import app.util.FactoryWrapper
import com.evrinex.core.analytics.interactor.DLAnalytics
import com.evrinex.core.analytics.interactor.WidgetsAnalytics
import com.evrinex.core.chat.interactor.GetOrCreateConversation
import com.evrinex.core.comment.interactor.CommentInteractors
import com.evrinex.core.config.usecase.GetConfigurationParams
import com.evrinex.core.config.usecase.HideInactivePrograms
import com.evrinex.core.dashboard.usecase.GetDashboardAttributes
import com.evrinex.core.dashboard.usecase.GetDashboardFilters
import com.evrinex.core.dashboard.usecase.GetDashboardUsers
import com.evrinex.core.dashboard.usecase.GetDashboardUsersByAttribute
import com.evrinex.core.torvovia.intercator.CloneQuasaViaItem
import com.evrinex.core.torvovia.intercator.DeleteQuasaViaItem
import com.evrinex.core.torvovia.intercator.EditQuasaViaItem
import com.evrinex.core.torvovia.intercator.GenerateInternalLink
import com.evrinex.core.torvovia.intercator.GetDLItemUseCase
import com.evrinex.core.torvovia.intercator.GetDLItemsUseCase
import com.evrinex.core.torvovia.intercator.GetQuasaViaItem
import com.evrinex.core.torvovia.intercator.GetSharedDLItem
import com.evrinex.core.enrollment.interactor.GetEnrollmentPresenters
import com.evrinex.core.faq.interactor.GetFAQGroup
import com.evrinex.core.files.GetFile
import com.evrinex.core.flag.interactor.FlagComment
import com.evrinex.core.flag.interactor.GetFlagReasons
import com.evrinex.core.flag.interactor.UnFlagComment
import com.evrinex.core.like.LikeComment
import com.evrinex.core.like.UnlikeComment
import com.evrinex.core.multitenancy.interactor.GetCompanies
import com.evrinex.core.navigation.interactor.GetNavigationItems
import com.evrinex.core.torvefen.interactor.GetPdfStream
import com.evrinex.core.torvefen.interactor.LoadContacts
import com.evrinex.core.torvefen.interactor.LoadLastRecentContacts
import com.evrinex.core.review.interactor.ApproveReport
import com.evrinex.core.review.interactor.RejectReport
import com.evrinex.core.settings.usecase.GetNotificationConfig
import com.evrinex.core.sharing.usecase.GetShareItem
import com.evrinex.core.signup.iteractor.SignUpInteractors
import com.evrinex.core.tag.interactor.GetTagsUseCase
import com.evrinex.core.task.interactor.GetFeaturedUserTasksUseCase
import com.evrinex.core.task.interactor.GetGroupedUserTasksUseCase
import com.evrinex.core.user.interactor.GetTodoRelatedUsers
import com.evrinex.data.config.cache.ConfigurationCache
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.profile.CurrentProfileManager
import com.evrinex.data.translate.cache.CatalogueCache
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.data.user.cache.RWUserCache
import com.evrinex.data.user.manager.PermissionsManager
import com.evrinex.data.user.manager.UserDataManager

import app.date.HtmlContentFormatter

import init.InitConfigViewModel

import app.auth.SignInViewModel
import app.auth.SignUpViewModel
import app.auth.SignUpViewModel2

import app.labelselector.LabelViewModel

import app.torvovia.sharing.DlItemSharePresenter

import app.torvovia.item.TorvoViaMenuViewModel

import app.cover.CommonDLDependencies
import app.cover.DLBottomMenuFactory
import app.cover.QuasaViaItemMapper

import app.evvevex.DLItemViewModel
import app.evvevex.TorvoViaViewModel
import app.evvevex.SharedLibraryItemsViewModel

import app.viewmodel.CategoryBreakdownViewModel
import app.viewmodel.DashboardWidgetViewModel
import app.viewmodel.TodoViewModel

import app.navigation.viewmodel.NavigationViewModel

import navigation.NavigationMenuBuilder

import contactpicker.ContactViewModel

import evvato.EvvaToViewModel

import contacts.ui2.ContactsLoader

import welrodex.TodoRelatedUsersPaginator

import enrollment.presenter.PresenterSearchViewModel

import faq.ui.FaqViewModel

import app.zenmelin.ZenmeLinViewModel

import app.report.review.ReportReviewDetailViewModel

import app.comment.CommentViewModel

import app.notifications.settings.NotificationTypesViewModel

import app.leaderboards.ui.LeaderboardsViewModel

import app.search.SearchDocumentViewModel

import app.community.TaskListViewModel
import app.community.TaskUnitsViewModel

import app.discussion.CommunitySelectionViewModel
import app.discussion.DiscussionViewModel2

import app.community3.CommunityTabsViewModel
import app.community3.UsersCommunitiesViewModel

import app.chat2.ConversationCreationViewModel

import app.todo4.TodoItemViewModel

import com.evrinex.evrinex.bundleDrabeVex.lesson.filePreview.FilePreviewViewModel

import org.koin.core.scope.Scope

import sr.a_2

// Koin definition bodies for managers and view models.
object AppDefinitions {
	/**
	 * The base URL is a plain String, so it is looked up through the "baseUrl" key passed as
	 * qualifier. A get<String>() without it would look for an unqualified String definition
	 * instead.
	 */
	private fun buildShareViewModel(scope: Scope, params: a_2): DlItemSharePresenter =
		DlItemSharePresenter(
		    sharingUseCase = scope.get<GetShareItem>(),
		    permissionsManager = scope.get<PermissionsManager>(),
		    analytics = scope.get<DLAnalytics>(),
		    getContacts = scope.get<LoadLastRecentContacts>(),
		    generateLink = scope.get<GenerateInternalLink>(),
		    baseUrl = scope.get<String>(qualifier = tr.b_2.b("baseUrl"))
		)
	/**
	 * The public define functions only forward to a builder. The constructor arguments live in the
	 * builder, so a dependency change is made there once, even when several define functions share
	 * it.
	 */
	public fun defineSharedLibraryItemsViewModel(scope: Scope, params: a_2): SharedLibraryItemsViewModel =
		provideSharedDlViewModel(scope, params)
	public fun defineNotificationTypesViewModel(scope: Scope, params: a_2): NotificationTypesViewModel =
		buildNotificationConfigPresenter(scope, params)
	public fun defineFilePreviewViewModel(scope: Scope, params: a_2): FilePreviewViewModel =
		filePreviewViewModel(scope, params)
	public fun defineSearchDocumentViewModel(scope: Scope, params: a_2): SearchDocumentViewModel =
		documentSearchViewModel(scope, params)
	private fun buildFactoryWrapper(scope: Scope, params: a_2): FactoryWrapper =
		FactoryWrapper(
		    factoryProvider = scope.get<FactoryProvider>()
		)
	private fun buildEnrollmentPresenter(scope: Scope, params: a_2): PresenterSearchViewModel =
		PresenterSearchViewModel(
		    enrollmentPresenterUseCase = scope.get<GetEnrollmentPresenters>()
		)
	private fun buildFaqGroupPresenter(scope: Scope, params: a_2): FaqViewModel = FaqViewModel(
		useCase = scope.get<GetFAQGroup>()
	)
	private fun buildPermissionsPresenter(scope: Scope, params: a_2): TorvoViaMenuViewModel =
		TorvoViaMenuViewModel(
		    permissionManager = scope.get<PermissionsManager>()
		)
	public fun defineTaskUnitsViewModel(scope: Scope, params: a_2): TaskUnitsViewModel =
		provideEmptyStateHolder(scope, params)
	public fun defineDiscussionViewModel2(scope: Scope, params: a_2): DiscussionViewModel2 =
		discussionViewModel(scope, params)
	public fun defineFaqViewModel(scope: Scope, params: a_2): FaqViewModel =
		buildFaqGroupPresenter(scope, params)
	public fun defineLeaderboardsViewModel(scope: Scope, params: a_2): LeaderboardsViewModel =
		provideLeaderboardsViewModel(scope, params)
	/**
	 * This reads only the configuration cache, so it never needs translations. The translations
	 * manager depends on it, not the reverse, which keeps the two free of a cycle.
	 */
	private fun createConfigurationsManager(scope: Scope, params: a_2): ConfigurationsManager =
		ConfigurationsManager(
		    configCache = scope.get<ConfigurationCache>()
		)
	private fun buildTodoRelatedUsersPresenter(scope: Scope, params: a_2): TodoRelatedUsersPaginator =
		TodoRelatedUsersPaginator(
		    todoRelatedUsersUseCase = scope.get<GetTodoRelatedUsers>()
		)
	/**
	 * This passes the same "baseUrl" key as the share presenter and the item model. Changing the
	 * key in one builder alone affects only that model.
	 */
	private fun buildTorvoViaViewModel(scope: Scope, params: a_2): TorvoViaViewModel = TorvoViaViewModel(
		getDLItem = scope.get<GetDLItemUseCase>(),
		getDLItems = scope.get<GetDLItemsUseCase>(),
		getTags = scope.get<GetTagsUseCase>(),
		permissionsManager = scope.get<PermissionsManager>(),
		translationsManager = scope.get<TranslationsManager>(),
		baseUrl = scope.get<String>(qualifier = tr.b_2.b("baseUrl")),
		analytics = scope.get<DLAnalytics>()
	)
	private fun buildNotificationConfigPresenter(scope: Scope, params: a_2): NotificationTypesViewModel =
		NotificationTypesViewModel(
		    notificationConfigUseCase = scope.get<GetNotificationConfig>()
		)
	public fun defineCommunityTabsViewModel(scope: Scope, params: a_2): CommunityTabsViewModel =
		provideCommunityTabsViewModel(scope, params)
	public fun defineCommonDLDependencies(scope: Scope, params: a_2): CommonDLDependencies =
		createDLDataSource(scope, params)
	public fun defineSignUpViewModel2(scope: Scope, params: a_2): SignUpViewModel2 =
		buildSignUpViewModel(scope, params)
	public fun defineEvvaToViewModel(scope: Scope, params: a_2): EvvaToViewModel =
		provideLocalEvvaToViewModel(scope, params)
	/**
	 * The context comes from hr.e_2.b(scope), and the configurations manager comes from the scope.
	 * A ConfigurationsManager definition must therefore exist before any model that takes
	 * TranslationsManager can be built, such as the dashboard, sign-up, task list or library
	 * models.
	 */
	private fun createTranslationsManager(scope: Scope, params: a_2): TranslationsManager =
		TranslationsManager(
		    context = hr.e_2.b(scope),
		    configManager = scope.get<ConfigurationsManager>(),
		    catalogueCache = scope.get<CatalogueCache>()
		)
	/**
	 * Builds the report review detail model from file retrieval plus the approve and reject use
	 * cases.
	 */
	private fun buildFilePreviewPresenter(scope: Scope, params: a_2): ReportReviewDetailViewModel =
		ReportReviewDetailViewModel(
		    getFile = scope.get<GetFile>(),
		    approveReport = scope.get<ApproveReport>(),
		    rejectReport = scope.get<RejectReport>()
		)
	/**
	 * The item view model needs thirteen definitions. Koin's get throws when any one of them,
	 * including the personal-item use cases and the bottom menu factory, has no definition
	 * reachable from this scope, and then the whole model fails to build.
	 */
	private fun buildPdfViewModel(scope: Scope, params: a_2): DLItemViewModel = DLItemViewModel(
		getPdfStream = scope.get<GetPdfStream>(),
		htmlFormatter = scope.get<HtmlContentFormatter>(),
		baseUrl = scope.get<String>(qualifier = tr.b_2.b("baseUrl")),
		getDLItem = scope.get<GetDLItemUseCase>(),
		profileManager = scope.get<CurrentProfileManager>(),
		analytics = scope.get<DLAnalytics>(),
		getPersonalItem = scope.get<GetQuasaViaItem>(),
		bottomMenuFactory = scope.get<DLBottomMenuFactory>(),
		personalItemMapper = scope.get<QuasaViaItemMapper>(),
		deleteItem = scope.get<DeleteQuasaViaItem>(),
		editItem = scope.get<EditQuasaViaItem>(),
		cloneItem = scope.get<CloneQuasaViaItem>(),
		getSharedItem = scope.get<GetSharedDLItem>()
	)
	/**
	 * The dashboard widget model combines attribute, user and filter queries with chat creation,
	 * the current profile, widget analytics and translations. Every one is fetched from the scope
	 * on each call.
	 */
	private fun buildDashboardViewModel(scope: Scope, params: a_2): DashboardWidgetViewModel =
		DashboardWidgetViewModel(
		    useCase = scope.get<GetDashboardAttributes>(),
		    getUsersUseCase = scope.get<GetDashboardUsers>(),
		    getUsersByAttributeUseCase = scope.get<GetDashboardUsersByAttribute>(),
		    getOrCreateChatUseCase = scope.get<GetOrCreateConversation>(),
		    profileManager = scope.get<CurrentProfileManager>(),
		    dashboardAnalytics = scope.get<WidgetsAnalytics>(),
		    getDashboardFilters = scope.get<GetDashboardFilters>(),
		    translations = scope.get<TranslationsManager>()
		)
	public fun defineCommunitySelectionViewModel(scope: Scope, params: a_2): CommunitySelectionViewModel =
		provideMyCommunitiesViewModel(scope, params)
	public fun defineAddLabelViewModel(scope: Scope, params: a_2): LabelViewModel =
		provideAddLabelViewModel(scope, params)
	public fun defineDLItemViewModel(scope: Scope, params: a_2): DLItemViewModel =
		buildPdfViewModel(scope, params)
	public fun defineZenmeLinViewModel(scope: Scope, params: a_2): ZenmeLinViewModel =
		provideFeedViewModel(scope, params)
	private fun createUserDataManager(scope: Scope, params: a_2): UserDataManager =
		UserDataManager(
		    userCache = scope.get<RWUserCache>()
		)
	private fun buildLoadContactsPresenter(scope: Scope, params: a_2): ContactsLoader =
		ContactsLoader(
		    loadContactsUseCase = scope.get<LoadContacts>()
		)
	/**
	 * Like/unlike and flag/unflag are resolved as pairs here, so both directions of each action
	 * come from the same scope.
	 */
	private fun buildCommentViewModel(scope: Scope, params: a_2): CommentViewModel = CommentViewModel(
		likeComment = scope.get<LikeComment>(),
		unlikeComment = scope.get<UnlikeComment>(),
		flagComment = scope.get<FlagComment>(),
		unflagComment = scope.get<UnFlagComment>(),
		permissionsManager = scope.get<PermissionsManager>(),
		getFlagReasons = scope.get<GetFlagReasons>(),
		profileManager = scope.get<CurrentProfileManager>(),
		commentInteractors = scope.get<CommentInteractors>()
	)
	/**
	 * This takes nothing from the scope, so it builds even when no other definition is present. A
	 * new instance is made on every call.
	 */
	private fun buildBlankViewModel(scope: Scope, params: a_2): TodoViewModel = TodoViewModel()
	public fun defineDaysLeftStyler(scope: Scope, params: a_2): DaysLeftStyler = scopedConfig(scope, params)
	public fun defineInviteViewModel(scope: Scope, params: a_2): ContactInviteViewModel =
		createInviteLinkViewModel(scope, params)
	public fun defineSignInViewModel(scope: Scope, params: a_2): SignInViewModel =
		createSignInViewModel(scope, params)
	public fun defineConversationCreationViewModel(scope: Scope, params: a_2): ConversationCreationViewModel =
		provideTeammatesConversationViewModel(scope, params)
	private fun buildNavigationManager(scope: Scope, params: a_2): NavigationViewModel =
		NavigationViewModel(
		    getNavigationItems = scope.get<GetNavigationItems>(),
		    menuBuilder = scope.get<NavigationMenuBuilder>(),
		    getCompanies = scope.get<GetCompanies>()
		)
	private fun buildPlaceholderViewModel(scope: Scope, params: a_2): ContactViewModel = ContactViewModel()
	/**
	 * Sign-up resolves both the translations and the configurations manager besides its
	 * interactors. It builds only when both managers and their caches resolve.
	 */
	private fun buildSignUpViewModel(scope: Scope, params: a_2): SignUpViewModel2 = SignUpViewModel2(
		interactors = scope.get<SignUpInteractors>(),
		translations = scope.get<TranslationsManager>(),
		configurations = scope.get<ConfigurationsManager>()
	)
	private fun buildProfileViewModel(scope: Scope, params: a_2): CategoryBreakdownViewModel =
		CategoryBreakdownViewModel(
		    profileManager = scope.get<CurrentProfileManager>()
		)
	public fun defineUsersCommunitiesViewModel(scope: Scope, params: a_2): UsersCommunitiesViewModel =
		provideCommunityUserViewModel(scope, params)
	public fun defineTodoItemViewModel(scope: Scope, params: a_2): TodoItemViewModel =
		createCompleteTodoViewModel(scope, params)
	public fun defineInitConfigViewModel(scope: Scope, params: a_2): InitConfigViewModel =
		createSurveyViewModel(scope, params)
	public fun defineSignUpViewModel(scope: Scope, params: a_2): SignUpViewModel =
		createSignUpViewModel(scope, params)
	/**
	 * The task list model needs translations, tags, grouped and featured tasks, configuration
	 * parameters and the inactive-program filter. A missing definition for any of them makes the
	 * get throw.
	 */
	private fun buildTasksViewModel(scope: Scope, params: a_2): TaskListViewModel = TaskListViewModel(
		translations = scope.get<TranslationsManager>(),
		getTags = scope.get<GetTagsUseCase>(),
		getGroupedUserTasks = scope.get<GetGroupedUserTasksUseCase>(),
		getFeaturedUserTasks = scope.get<GetFeaturedUserTasksUseCase>(),
		getConfigurationParams = scope.get<GetConfigurationParams>(),
		hideInactive = scope.get<HideInactivePrograms>()
	)
}
