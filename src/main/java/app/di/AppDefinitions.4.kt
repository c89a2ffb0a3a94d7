package app.di

import app.torvefen.ui.ActivityHistoryViewModel
import addcontact.AddContactViewModel
import app.auth.AccountViewModel
import auth.PasswordChangeViewModel
import app.auth.SignInViewModel
import app.auth.SignUpViewModel2
import app.badge3.BadgeFilterViewModel
import app.badge3.BadgeListViewModel
import app.badge3.BadgeParticipantsViewModel
import cache.ContentCache
import app.util.callback.FactoryHolder
import app.util.callback.IntercomProvider
import app.task.ui.SearchCategoryBuilder
import app.task.ui.TaskStatusBinder
import app.zenmelin.ZenmeLinViewModel
import app.channels.ChannelsViewModel
import app.chat2.ChatViewModel
import app.chat2.ConversationCreationViewModel
import app.chat2.ConversationListViewModel
import chatnotifications.ChatNotifier
import chatnotifications.ChatResources
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.di.module.BaseUrlBridge
import com.evrinex.data.tag.manager.TagManager
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.data.user.manager.UserDataManager
import com.evrinex.evrinex.miteRio.actionsMenu.ActionsMenuViewModel
import com.evrinex.evrinex.miteRio.actionsMenu.comments.CommentsActionsMenuViewModel
import com.evrinex.evrinex.bundleDrabeVex.lesson.filePreview.FilePreviewViewModel
import com.evrinex.evrinex.bundleTorveFen.contacts.enrollment.confirmation.EnrollmentConfirmationViewModel
import com.evrinex.evrinex.bundleTorveFen.senddl.confirmation.ConfirmationViewModel
import com.evrinex.evrinex.core.reports.ReportTabsViewModel
import com.evrinex.evrinex.core.rewards.RewardsViewModel
import com.evrinex.evrinex.core.security.ChangePasswordViewModel
import app.comment.CommentPreviewViewModel
import app.comment.CommentViewModel
import app.community3.CommunityTabsViewModel
import app.community3.CommunityViewModel
import app.community3.CommunityViewModel2
import app.community3.MyCommunitiesViewModel
import app.community3.UsersCommunitiesViewModel
import app.companies.CompanySwitchViewModel
import companyselect.CompanySelectViewModel
import app.conditions.ConditionItemMapper
import config.ColorScheme
import config.ConfigProvider
import contactchat.ContactChatViewModel
import contact.ContactDetailsViewModel
import contactedit.ContactEditViewModel
import contacteditor.ContactEditorViewModel
import evvato.EvvaToViewModel
import enrollment.invite.ContactInviteViewModel
import contacts.ui2.ContactsLoader
import contactpicker.ContactViewModel
import contacts.ContactsViewModel
import contactslist.ContactsListViewModel
import contactspage.ContactsPageViewModel
import app.velterel.VelteRelViewModel
import countdown.CountdownTimer
import app.cover.CommonDLDependencies
import app.cover.CoverLoader
import app.cover.DLBottomMenuFactory
import app.cover.QuasaViaItemMapper
import app.viewmodel.CategoryBreakdownViewModel
import app.viewmodel.CommissionsViewModel
import app.viewmodel.DashboardWidgetViewModel
import app.viewmodel.LevelsViewModel
import app.viewmodel.TodoViewModel
import app.viewmodel.WidgetViewModel
import app.evvevex.DLItemDetailViewModel
import app.evvevex.DLItemViewModel
import app.evvevex.TorvoViaViewModel
import app.evvevex.QuasaViaViewModel
import app.evvevex.SharedLibraryItemsViewModel
import app.evvevex.SharedLibraryTabsViewModel
import app.discussion.CommunityDiscussionsViewModel
import app.discussion.CommunitySelectionViewModel
import app.discussion.DiscussionViewModel
import app.discussion.DiscussionViewModel2
import app.discussion.DiscussionsViewModel
import documents.DocumentLoader
import editcontact.EditContactViewModel
import app.enrollments.EnrollmentsViewModel
import faq.FaqViewModel
import app.faq3.FaqListViewModel
import faqpaging.FaqViewModelQualified
import feed.FeedItemFormatter
import app.feed.comments.CommentPresenter
import app.feed.ui.FeedViewModel
import app.date.MediaFileSaver
import filterselector.SelectionViewModel
import app.date.HtmlContentFormatter
import imageloading.ImageLoader
import images.ImageCache
import init.InitConfigViewModel
import signup.viewmodel.InvitationSignUpViewModel
import invite.delete.DeleteInviteViewModel
import app.labelselector.LabelViewModel
import app.leaderboards.ui.LeaderboardDetailViewModel
import app.leaderboards.ui.LeaderboardListViewModel
import app.leaderboards.ui.LeaderboardsViewModel
import app.leaderboards.ui.PositionsViewModel
import drabevex.list.viewmodel.LearningProgramsViewModel
import app.legal.AgreementLinks
import app.lesson.task.LessonTaskViewModel
import library.DigitalLibraryViewModel
import app.torvovia.item.CoverUploadViewModel
import app.torvovia.item.TorvoViaItemViewModel
import app.torvovia.item.TorvoViaMenuViewModel
import app.torvovia.item.TorvoViaTransferViewModel
import app.torvovia.item.DownloadViewModel
import app.torvovia.item.SalesScriptEditViewModel
import app.torvovia.item.TagSelectViewModel
import app.torvovia.item.UplineCommunitiesViewModel
import app.zenvaren.LibraryItemViewModel
import app.contacts.linkable.LinkableContactsPager
import users.linkable.LinkableUsersSource
import linkcontact.LinkContactViewModel
import login.viewmodel.CompanySearchViewModel
import login.viewmodel.LoginViewModel
import login.viewmodel.LoginViewModel2
import logout.LogoutViewModel
import app.media.ui.ConfigViewModel
import app.media.ui.MediaPickViewModel
import menu.MenuViewModel
import menu.NavigationRouter
import messaging.MediaType2
import messaging.MessageInputState
import navigation.NavigationViewModel
import navigation.NavigationMenuBuilder
import ncenter.NCenterViewModel
import app.ncenter.state.NCenterHeaderBuilder
import cytatix.CytaTixViewModel
import app.orders.history.OrderHistoryViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.dsl.factoryOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import participants.ParticipantsSearchViewModel
import participants.ParticipantsViewModel
import app.password.PasswordViewModel
import app.torvefen.todo.PersonalTodoViewModel
import enrollment.presenter.PresenterSearchViewModel
import app.relatedproducts.ProductDetailsViewModel
import productscan.ProductScanViewModel
import app.profile.AvatarUploadViewModel
import app.profile.ConversationViewModel
import app.profile.ProfileViewModel
import app.profile.ProfileViewModel2
import drabevex.details.DrabeVexDetailsViewModel
import app.mironix.MiroNixViewModel
import notifications.PushReadViewModel
import recoverpassword.RecoverPasswordViewModel
import app.registration.RegistrationData
import app.report.review.ReportReviewDetailViewModel
import app.report.review.ReportReviewListViewModel
import resetpassword.ResetPasswordViewModel
import app.levels.RewardDetailsViewModel
import app.search.SearchBadgeViewModel
import app.search.SearchCommunityViewModel
import app.search.SearchDiscussionViewModel
import app.search.SearchDocumentViewModel
import app.search.SearchFaqViewModel
import app.search.SearchDrabeVexViewModel
import app.search.SearchPostViewModel
import app.search.SearchPreviewViewModel
import app.search.SearchRewardViewModel
import app.search.SearchUserTaskViewModel
import app.search.SearchUserViewModel
import session.SessionStarter
import app.notifications.settings.AccountDeletionViewModel
import app.notifications.settings.LanguageViewModel
import app.notifications.settings.NotificationSettingsViewModel
import app.notifications.settings.NotificationTypesViewModel
import app.notifications.settings.SettingsHeaderViewModel
import app.raltanix.ShareRaltaNixViewModel
import app.sharesheet.ShareScriptViewModel
import signup.SignUpViewModel
import app.startup.AppStartupViewModel
import submissions.details.SubmissionDetailsViewModel
import app.submissions.SubmissionsViewModel
import tagselector.TagsSelectorFragment
import app.community.FeaturedCommunitiesViewModel
import app.community.TaskDetailViewModel
import app.community.TaskListViewModel
import app.community.TaskUnitViewModel
import app.community.TaskUnitsViewModel
import tasks.UserTasksViewModel
import todo.DeclineTodoViewModel
import app.todo5.DeleteTodoViewModel
import app.tododetail.TodoDetailViewModel
import app.todo.edit.PersonalTodoEditViewModel
import app.todo4.TodoItemViewModel
import app.todo.TodoListViewModel
import todo.reminder.TodoReminderViewModel
import todosummary.TodoSummaryViewModel
import todo.time.TodoTimeFormatter
import welrodex.TodoRelatedUsersPaginator
import quasavia.upload.QuasaViaItemUploader
import app.usertasks.TaskProgramsViewModel
import usertasks.UserTaskListViewModel
import app.util.BaseUrlResolver
import app.util.BlurHelper
import app.util.DaysLeftStyler
import app.util.DeepLinkRouter
import app.util.FactoryProvider
import app.util.FactoryWrapper
import app.util.FileResolver
import app.util.KpiFormatter
import app.util.LayoutPreferences
import app.util.NotificationPopupController
import app.util.PushNotificationRouter
import app.util.ScreenAnalytics

object AppDefinitions {

    /** Koin definitions for the app's screens, managers and helpers. */
    val appModule = module {
        // Definitions resolve lazily, so their order in this block does not matter. A missing
        // binding surfaces only when the definition is first requested. viewModel instances are
        // kept per owner, factory builds anew on each request, and single builds once.
        viewModel { LeaderboardsViewModel(get()) }
        viewModel { CommissionsViewModel(get()) }

        viewModel { CommentPreviewViewModel(get()) }

        viewModel { CommentViewModel(get(), get()) }

        viewModel { DiscussionViewModel(get()) }

        viewModel { CommunitySelectionViewModel(get()) }

        viewModel { DiscussionViewModel2(get()) }

        viewModel { CommunityDiscussionsViewModel(get(), get()) }

        viewModel { DiscussionsViewModel(get()) }

        // Built with no dependencies. Only the retention is managed by the container.
        viewModel { UserTasksViewModel() }

        viewModel { UserTaskListViewModel(get()) }

        viewModel { TaskProgramsViewModel() }

        viewModel { TaskListViewModel() }

        viewModel { TaskDetailViewModel() }

        viewModel { TaskUnitsViewModel() }

        viewModel { TaskUnitViewModel() }

        viewModel { ReportReviewListViewModel() }

        viewModel { ReportReviewDetailViewModel() }

        viewModel { FaqListViewModel() }

        // Only init is passed. The wrapper built here is not kept by this view model's definition.
        viewModel { InitConfigViewModel(get<FactoryWrapper>().init) }

        viewModel { CommunityTabsViewModel() }

        viewModel { ConfigViewModel(get()) }

        viewModel { MyCommunitiesViewModel() }

        viewModel { CommunityViewModel() }

        viewModel { UsersCommunitiesViewModel() }

        // Six positional dependencies, each resolved by type.
        viewModel { CommunityViewModel2(get(), get(), get(), get(), get(), get()) }

        viewModel { FaqViewModel(get(), get()) }

        // Registered with factory, so each injection point gets its own instance that is not
        // retained across configuration changes.
        factory { FaqViewModelQualified(get<FactoryWrapper>().pagedFaq) }

        viewModel { TorvoViaViewModel(get()) }

        viewModel { DLItemViewModel(get()) }

        viewModel { SignUpViewModel2(get(), get(), get()) }

        viewModel { SignInViewModel(get(), get()) }

        viewModel { LeaderboardListViewModel(get()) }

        viewModel { LeaderboardDetailViewModel(get()) }

        viewModel { PositionsViewModel(get()) }

        viewModel { ChangePasswordViewModel(get(), get()) }

        // Six positional get() calls, matched by the constructor's parameter types.
        viewModel { AccountViewModel(get(), get(), get(), get(), get(), get()) }

        viewModel { PasswordChangeViewModel(get()) }

        factory { DocumentLoader(get()) }

        viewModel { WidgetViewModel(get()) }

        viewModel { ParticipantsSearchViewModel(get()) }

        viewModel { ParticipantsViewModel(get(), get()) }

        viewModel { BadgeFilterViewModel(get()) }

        viewModel { BadgeListViewModel(get()) }

        // Five positional get() calls, matched by the constructor's parameter types.
        viewModel { FeedViewModel(get(), get(), get(), get(), get()) }

        viewModel { ProfileViewModel(get(), get()) }

        viewModel { NCenterViewModel(get()) }

        viewModel { MenuViewModel(get()) }

        // Five positional dependencies, each resolved by type.
        viewModel { LogoutViewModel(get(), get(), get(), get(), get()) }

        viewModel { AppStartupViewModel(get(), get(), get()) }

        viewModel { ReportTabsViewModel(get(), get()) }

        viewModel { NotificationSettingsViewModel(get(), get()) }

        // Each chat-related view model below reads its own property from a freshly built
        // FactoryWrapper.
        viewModel { ConversationListViewModel(get<FactoryWrapper>().conversations) }

        viewModel { ConversationCreationViewModel(get<FactoryWrapper>().createConversation) }

        viewModel { ChatViewModel(get<FactoryWrapper>().chat) }

        viewModel { SearchPreviewViewModel(get()) }

        viewModel { SearchBadgeViewModel(get<FactoryWrapper>().searchBadges) }

        viewModel { SearchCommunityViewModel(get()) }

        viewModel { SearchDocumentViewModel(get<FactoryWrapper>().searchDocument) }

        viewModel { SearchFaqViewModel(get()) }

        viewModel { SearchDiscussionViewModel(get()) }

        viewModel { SearchUserTaskViewModel(get()) }

        viewModel { SearchUserViewModel(get()) }

        viewModel { SearchPostViewModel(get(), get()) }

        viewModel { SearchRewardViewModel(get()) }

        viewModel { SearchDrabeVexViewModel(get()) }

        viewModel { FeaturedCommunitiesViewModel(get()) }

        viewModel { LanguageViewModel(get()) }

        viewModel { SettingsHeaderViewModel(get(), get(), get()) }

        viewModel { DownloadViewModel() }

        viewModel { BadgeParticipantsViewModel(get()) }

        viewModel { PushReadViewModel(get()) }

        viewModel { MediaPickViewModel(get()) }

        factory { MediaFileSaver(get()) }

        viewModel { TorvoViaMenuViewModel(get()) }

        viewModel { NotificationTypesViewModel(get()) }

        viewModel { DashboardWidgetViewModel(get()) }

        viewModel { TodoViewModel(get()) }

        viewModel { CategoryBreakdownViewModel(get()) }

        viewModel { OrderHistoryViewModel(get()) }

        viewModel { AccountDeletionViewModel(get()) }

        viewModel { ProfileViewModel2(get(), get()) }

        factory { LinkableContactsPager(get()) }

        factory { ContactsLoader(get()) }

        factory { LinkableUsersSource(get()) }

        viewModel { LinkContactViewModel(get()) }

        viewModel { AvatarUploadViewModel(get()) }

        viewModel { ConversationViewModel(get<FactoryWrapper>().conversationCreation) }

        viewModel { RewardDetailsViewModel(get()) }

        viewModel { SubmissionsViewModel(get()) }

        viewModel { SubmissionDetailsViewModel(get()) }

        // Receives the container itself instead of resolved dependencies, so what it obtains is
        // decided when it asks, not when it is built.
        viewModel { SharedLibraryTabsViewModel(get<org.koin.core.Koin>()) }

        viewModel { DLItemDetailViewModel(get()) }

        viewModel { QuasaViaViewModel(get<FactoryWrapper>().personalTorvoVia) }

        viewModel { TagSelectViewModel(get()) }

        viewModel { CoverUploadViewModel(get()) }

        viewModel { SalesScriptEditViewModel(get(), get()) }

        viewModel { TorvoViaTransferViewModel(get<org.koin.core.Koin>()) }

        viewModel { SharedLibraryItemsViewModel(get<FactoryWrapper>().dlItem) }

        viewModel { TorvoViaItemViewModel(get()) }

        viewModel { UplineCommunitiesViewModel() }

        viewModel { CompanySwitchViewModel(get<FactoryWrapper>().switchCompany) }

        viewModel { LoginViewModel2(get(), get()) }

        viewModel { CompanySearchViewModel(get(), get()) }

        viewModel { CompanySelectViewModel(get()) }

        viewModel { LoginViewModel(get()) }

        // factoryOf fills every constructor argument with get(). It makes a new instance per
        // request and does not keep it in a ViewModelStore, so nothing survives a configuration
        // change. The same applies to the factoryOf lines below.
        factoryOf(::RecoverPasswordViewModel)

        factoryOf(::ResetPasswordViewModel)

        factoryOf(::SignUpViewModel)

        factoryOf(::PasswordViewModel)

        factoryOf(::InvitationSignUpViewModel)

        factoryOf(::RegistrationData)

        // ProductScanViewModel and ProductDetailsViewModel both take init rather than a more
        // specific factory property.
        viewModel { ProductScanViewModel(get<FactoryWrapper>().init) }

        viewModel { ProductDetailsViewModel(get<FactoryWrapper>().init) }

        // One shared bridge. The baseUrl factory below reads from this instance, so all readers
        // see the same value.
        single {
            BaseUrlBridge()
        }

        // A factory, so each request builds a new provider.
        factory { FactoryProvider(get()) }

        // This is a factory, so every get<FactoryWrapper>() in this module builds a new wrapper
        // before one of its properties is read. The explicit type argument is needed because the
        // property access leaves get() nothing to infer from.
        factory { FactoryWrapper(get()) }

        // This is a single, so the manager is taken once, from whichever FactoryWrapper exists at
        // first resolution, and then shared. Later FactoryWrapper instances never replace it.
        // ConfigurationsManager and UserDataManager below follow the same rule.
        single<ConfigurationsManager> {
            get<FactoryWrapper>().init.getConfigurationsManager()
        }

        single<TranslationsManager> {
            get<FactoryWrapper>().init.getTranslationsManager()
        }

        single<UserDataManager> {
            get<FactoryWrapper>().init.getUserPoolManager()
        }

        single {
            // This is registered as a single rather than a viewModel. One instance lives for the
            // whole container and is shared by every screen, and it is not cleared together with
            // any screen.
            NavigationViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get())
        }

        single {
            MediaType2(get(), get())
        }

        single {
            BaseUrlResolver(get(), get(), get())
        }

        single {
            DeepLinkRouter(get(), get(), get(), get(), get(), get())
        }

        // Positional wiring: the ten get() calls must stay in step with the constructor's
        // parameter list.
        single {
            NCenterHeaderBuilder(
                get(), get(), get(), get(), get(), get(),
                get(), get(), get(), get()
            )
        }

        single { NavigationMenuBuilder(get(), get(), get()) }

        // Same rule as above: ten positional get() calls, matched by parameter type.
        single {
            NavigationRouter(
                get(), get(), get(), get(), get(), get(),
                get(), get(), get(), get()
            )
        }

        // A factory, so formatters are never shared between holders.
        factory { FeedItemFormatter(get()) }

        single {
            ScreenAnalytics(get(), get())
        }

        // A single, so one ImageCache is shared across the app, unlike the per-request
        // ContentCache.
        single {
            ImageCache(get())
        }

        // A single, so its three dependencies are resolved once and held for the container's
        // lifetime.
        single { TaskStatusBinder(get(), get(), get()) }

        // One shared input state for every consumer.
        single { MessageInputState(get()) }

        // A single, so every consumer observes the same timer instance.
        single { CountdownTimer(get(), get()) }

        // A single shared by every digital-library consumer.
        single { CommonDLDependencies(get(), get(), get()) }

        // A single, so one uploader instance serves every caller.
        single { QuasaViaItemUploader(get(), get(), get()) }

        single { QuasaViaItemMapper(get()) }

        // Each get() is resolved by the type of the matching constructor parameter, in order.
        // Adding or removing a constructor parameter means adding or removing a get() here, 31 in
        // all.
        single {
            PushNotificationRouter(
                get(), get(), get(), get(), get(), get(),
                get(), get(), get(), get(), get(), get(),
                get(), get(), get(), get(), get(), get(),
                get(), get(), get(), get(), get(), get(),
                get(), get(), get(), get(), get(), get(), get()
            )
        }

        // One ConfigProvider shared by all consumers.
        single { ConfigProvider(get()) }

        // A single, so sendChatPush is taken from one FactoryWrapper at first resolution and kept
        // for the container's lifetime.
        single { ChatNotifier(get<FactoryWrapper>().sendChatPush) }

        factory { ChatResources() }

        factory { ColorScheme() }

        factory { LayoutPreferences(get()) }

        factory { CoverLoader(get(), get()) }

        // A single, so every consumer shares one TagManager and its state.
        single { TagManager() }

        // As a factory, each holder gets a separate ContentCache. Nothing cached through one
        // instance is visible through another.
        factory {
            ContentCache()
        }

        factory { NotificationPopupController(get()) }

        factory { SearchCategoryBuilder(get(), get(), get(), get(), get()) }

        factory {
            AgreementLinks(get()) {

            }
        }

        factory { KpiFormatter(get(), get()) }

        factory { DaysLeftStyler(get(), get(), get()) }

        factory { BlurHelper(get()) }

        factory { ConditionItemMapper(get()) }

        // Receives init from a wrapper built just for this request, plus one container dependency.
        factory { FactoryHolder(get(), get<FactoryWrapper>().init) }

        factory { IntercomProvider(get()) }

        factory { SessionStarter(get()) }

        factory { DLBottomMenuFactory(get()) }

        factoryOf(::AddContactViewModel)

        factoryOf(::EditContactViewModel)

        factoryOf(::CytaTixViewModel)

        factoryOf(::ContactEditorViewModel)

        factoryOf(::ContactChatViewModel)

        factoryOf(::ContactsViewModel)

        // Named arguments tie each dependency to a constructor parameter by name. Reordering the
        // constructor does not break this block, but renaming a parameter does.
        viewModel<ContactsPageViewModel> {
            ContactsPageViewModel(
                getContactsFlowUseCase = get(),
                getMelbeNoUseCase = get(),
                deleteInviteFriendUseCase = get(),
                acceptInviteFriendUseCase = get(),
                getConversationIdUseCase = get(),
                leaveConversationUseCase = get(),
                providerHelper = get(),
            )
        }
        viewModel<DeleteInviteViewModel> {
            DeleteInviteViewModel(
                deleteInviteFriendUseCase = get(),
            )
        }
        viewModel<ContactDetailsViewModel> {
            ContactDetailsViewModel(
                setContactRateUseCase = get(),
                getContactDetailsUseCase = get(),
                getContactReviewsUseCase = get(),
                deleteContactUseCase = get(),
            )
        }
        viewModel<LabelViewModel> {
            LabelViewModel(
                addLabelUseCase = get(),
                removeLabelUseCase = get(),
            )
        }
        // No dependencies, so each owner simply gets its own instance.
        viewModel<SelectionViewModel> {
            SelectionViewModel()
        }
        viewModel<EvvaToViewModel> {
            EvvaToViewModel(
                parser = get(),
                getProvidersUseCase = get(),
                getFirebaseUrlUseCase = get(),
            )
        }
        viewModel<ContactsListViewModel> {
            ContactsListViewModel(
                getContactsFlowUseCase = get(),
                getContactReviewsUseCase = get(),
                setContactRateUseCase = get(),
                addInviteFriendUseCase = get(),
                addInviteContactUseCase = get(),
                removeInviteContactUseCase = get(),
                removeInviteFriendUseCase = get(),
                providerHelper = get(),
            )
        }
        viewModel<PresenterSearchViewModel> {
            PresenterSearchViewModel(
                getPresenterSearchUseCase = get(),
            )
        }
        // A factory, so each view model that needs a paginator gets its own, with independent
        // paging state.
        factory<TodoRelatedUsersPaginator> {
            TodoRelatedUsersPaginator(
                getTodoRelatedUsers = get(),
            )
        }
        // The repository is resolved by type from the container.
        viewModel {
            TodoSummaryViewModel(
                repository = get(),
            )
        }
        // getOrNull() returns null when the caller passes no value of the needed type, so this
        // screen can be opened without either argument. Values are matched by type, so two
        // arguments of the same type both receive the first matching value.
        viewModel { params ->
            ContactViewModel(params.getOrNull(), params.getOrNull(), get(), get())
        }
        // params.get() has no fallback. Creating this view model without a parameter of the
        // expected type throws at resolution time.
        viewModel<ShareScriptViewModel> { params ->
            ShareScriptViewModel(Params = params.get(), sharedScriptUseCase = get())
        }
        // All three arguments are optional for the same reason. A caller may pass any subset, but
        // each value must have a distinct type to reach the intended argument.
        viewModel<ShareRaltaNixViewModel> { params ->
            ShareRaltaNixViewModel(
                params.getOrNull(),
                params.getOrNull(),
                params.getOrNull(),
                get()
            )
        }
        // All nine use cases are resolved by type. A missing binding fails only when this screen
        // is first opened.
        viewModel<TodoListViewModel> {
            TodoListViewModel(
                takeTodoFromContactUseCase = get(),
                takeTodoFromResponsiblePersonUseCase = get(),
                takeTodoFromInitiatorUseCase = get(),
                sendTodoToInitiatorUseCase = get(),
                sendTodoToResponsiblePersonUseCase = get(),
                editPersonalTodosUseCase = get(),
                deletePersonalTodosUseCase = get(),
                completeTodoUseCase = get(),
                addReminderUseCase = get(),
            )
        }
        viewModel<PersonalTodoViewModel> {
            PersonalTodoViewModel(
                getCategoriesUseCase = get(),
                createTodoUseCase = get(),
                sendTodoToContactUseCase = get(),
                getPresenterSearchUseCase = get(),
                getContactsUseCase = get(),
            )
        }
        viewModel<PersonalTodoEditViewModel> {
            PersonalTodoEditViewModel(
                editPersonalTodosUseCase = get(),
                deletePersonalTodosUseCase = get(),
                getCategoriesUseCase = get(),
                getPresenterSearchUseCase = get(),
                getContactsUseCase = get(),
            )
        }
        viewModel<TodoReminderViewModel> {
            TodoReminderViewModel(
                getRemindersListUseCase = get(),
                deleteReminderUseCase = get(),
                addReminderUseCase = get()
            )
        }
        viewModel<TodoDetailViewModel> {
            TodoDetailViewModel(
                takeTodoFromContactUseCase = get(),
                takeTodoFromResponsiblePersonUseCase = get(),
                takeTodoFromInitiatorUseCase = get(),
                sendTodoToInitiatorUseCase = get(),
                sendTodoToResponsiblePersonUseCase = get(),
                deletePersonalTodosUseCase = get(),
                completeTodoUseCase = get(),
                addReminderUseCase = get(),
                getTodoDetailUseCase = get(),
            )
        }
        viewModel<DeclineTodoViewModel> {
            DeclineTodoViewModel(
                declineTodoUseCase = get()
            )
        }
        viewModel<DeleteTodoViewModel> {
            DeleteTodoViewModel(
                deletePersonalTodosUseCase = get()
            )
        }
        viewModel<TodoItemViewModel> {
            TodoItemViewModel(
                todoRelatedUsersPaginator = get(),
                getTodoCategoriesUseCase = get()
            )
        }
        // context comes from the container, while the confirmation arguments must be supplied by
        // the caller. Omitting them throws.
        viewModel<ConfirmationViewModel> { params ->
            ConfirmationViewModel(context = get(), fullConfirmationArgs = params.get())
        }
        // settings must be supplied by the caller. The two use cases come from the container.
        viewModel<ContactInviteViewModel> { params ->
            ContactInviteViewModel(
                getConstantsUseCase = get(),
                acceptContactsUseCase = get(),
                settings = params.get(),
            )
        }
        // settings here is resolved from the container, not passed by the caller, unlike
        // LibraryItemViewModel.
        viewModel<DigitalLibraryViewModel> {
            DigitalLibraryViewModel(
                settings = get(),
            )
        }
        // Both settings and script come from the caller's parameters and are required. Being
        // matched by type, they must be of different types.
        viewModel<LibraryItemViewModel> { params ->
            LibraryItemViewModel(
                settings = params.get(),
                script = params.get()
            )
        }
        // The three parameters are taken by position. The caller must pass at least three, in
        // constructor order, or creation fails with an index error. Being a factory, every request
        // builds a new fragment.
        factory<TagsSelectorFragment> { params ->
            TagsSelectorFragment(params[0], params[1], params[2])
        }
        viewModel<ActivityHistoryViewModel> {
            ActivityHistoryViewModel(
                getActivityHistoryUseCase = get(),
                resourcesProvider = get(),
                getOppsByIds = get(),
            )
        }
        viewModel<ContactEditViewModel> {
            ContactEditViewModel(get())
        }
        // Only enrollmentConfirmationParams comes from the caller. Creation fails without it.
        viewModel<EnrollmentConfirmationViewModel> { params ->
            EnrollmentConfirmationViewModel(
                enrollmentIconCreator = get(),
                createScriptEnrollmentsUseCase = get(),
                createTorveFenEnrollmentsUseCase = get(),
                createEnrollmentUseCase = get(),
                enrollmentConfirmationParams = params.get(),
            )
        }
        // Six dependencies, all resolved from the container.
        viewModel<LevelsViewModel> {
            LevelsViewModel(
                getLeaderboardUseCase = get(),
                getProgressLevelsUseCase = get(),
                getLastMonthRewardedPlayersUseCase = get(),
                accountStatusProvider = get(),
                layoutMetrics = get(),
                resourceProvider = get(),
            )
        }
        // enrollmentsViewModelParams is required from the caller. Everything else is resolved from
        // the container.
        viewModel<EnrollmentsViewModel> { params ->
            EnrollmentsViewModel(
                accountsProvider = get(),
                getEnrollmentsUseCase = get(),
                sortFlagsProvider = get(),
                stickyHeaderPrefs = get(),
                enrollmentsViewModelParams = params.get(),
                enrollmentDetailsMapper = get(),
            )
        }
        // velteRelSettings must be passed by the caller when the view model is requested.
        viewModel<VelteRelViewModel> { params ->
            VelteRelViewModel(
                getTodoCategoriesUseCase = get(),
                getContactsUseCase = get(),
                getTodosListUseCase = get(),
                velteRelSettings = params.get(),
                todosStatusProvider = get(),
            )
        }
        // No caller parameters. Every controller is resolved from the container.
        viewModel<LearningProgramsViewModel> {
            LearningProgramsViewModel(
                programsDataLoaderUseCase = get(),
                featureFlagsRepository = get(),
                accountsProvider = get(),
                filterSortController = get(),
                searchController = get(),
                cachingController = get(),
            )
        }
        // drabeVexData is a required caller parameter. The use cases and feature flags come
        // from the container.
        viewModel<DrabeVexDetailsViewModel> { params ->
            DrabeVexDetailsViewModel(
                getProgramV2Usecase = get(),
                programDataLoaderUseCase = get(),
                startProgramUseCase = get(),
                programsRemoteLoaderUseCase = get(),
                calendarEventsRemoteLoaderUseCase = get(),
                drabeVexData = params.get(),
                featureFlagsRepository = get(),
            )
        }
        viewModel<ChannelsViewModel> {
            ChannelsViewModel(get())
        }
        viewModel<ZenmeLinViewModel> {
            ZenmeLinViewModel(get())
        }
        // params is required from the caller. The icon creator and the four feed use cases are
        // container-provided.
        viewModel<ActionsMenuViewModel> { params ->
            ActionsMenuViewModel(
                menuItemIconCreator = get(),
                deleteFeedCommentUseCase = get(),
                reportFeedCommentUseCase = get(),
                reportFeedPostUseCase = get(),
                deleteFeedPostUseCase = get(),
                params = params.get()
            )
        }
        // args is the only caller-supplied value. The rest, including taskTimerViewModel, is
        // resolved from the container at creation.
        viewModel<LessonTaskViewModel> { params ->
            LessonTaskViewModel(
                context = get(),
                args = params.get(),
                audioFeatureFlowProvider = get(),
                createNewSubmissionsUseCase = get(),
                imageUploader = get(),
                transformUrl = get(),
                updateNotificationBanner = get(),
                getResendSubmissionUseCase = get(),
                mediaNameProvider = get(),
                lessonTaskPermissionsParser = get(),
                taskTimerViewModel = get()
            )
        }
        // The single constructor argument must be passed by the caller.
        viewModel<FilePreviewViewModel> { params ->
            FilePreviewViewModel(params.get())
        }
        // params is required from the caller, as in ActionsMenuViewModel.
        viewModel<CommentsActionsMenuViewModel> { params ->
            CommentsActionsMenuViewModel(
                deleteFeedCommentUseCase = get(),
                editFeedCommentUseCase = get(),
                reportFeedCommentUseCase = get(),
                editCommentPreference = get(),
                params = params.get()
            )
        }
        factory { CommentPresenter(get()) }

        factory { HtmlContentFormatter(get()) }

        viewModel<RewardsViewModel> {
            RewardsViewModel(
                getRewardsUseCase = get(),
                getPointsUseCase = get(),
                getCategoriesUseCase = get(),
                buyRewardUseCase = get(),
            )
        }
        viewModel<MiroNixViewModel> {
            MiroNixViewModel(
                getProgramV2RewardsUseCase = get(),
            )
        }

        // Each request reads baseUrl from the single BaseUrlBridge again, so an object built after
        // the value changes sees the new value. An object that already received the string keeps
        // the old one.
        factory<String>(named("baseUrl")) { get<BaseUrlBridge>().baseUrl }

        factory { ImageLoader(get()) }

        factory { FileResolver(get()) }

        factory { TodoTimeFormatter(get()) }
    }
}
