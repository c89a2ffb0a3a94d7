package app.di

import app.auth.SignUpViewModel
import app.badge3.BadgeFilterViewModel
import app.badge3.BadgeListViewModel
import app.comment.CommentPreviewViewModel
import app.community.TaskDetailViewModel
import app.community.UserTaskListViewModel
import app.community3.CommunityViewModel
import app.discussion.DiscussionViewModel
import app.torvovia.item.TorvoViaMenuViewModel
import app.torvovia.item.SalesScriptEditViewModel
import app.faq.viewmodel.FaqViewModel
import app.faq3.FaqListViewModel
import app.legal.AgreementLinks
import app.levels.RewardDetailsViewModel
import app.linkcontact.LinkContactViewModel
import app.mediapicker.BaseViewModel
import app.mediapicker.MediaFileProvider
import app.ncenter.state.NCenterHeaderBuilder
import app.notifications.settings.LanguageViewModel
import app.notifications.settings.SettingsHeaderViewModel
import app.torvefen.todo.PersonalTodoViewModel
import app.torvefen.ui.ActivityHistoryViewModel
import app.participants.ParticipantListViewModel
import participants.ParticipantsViewModel
import app.profile.AvatarUploadViewModel
import app.profile.ConversationViewModel
import app.profile.EventLiveData
import app.search.SearchBadgeViewModel
import app.search.SearchDrabeVexViewModel
import app.sharesheet.ShareScriptViewModel
import app.submissions.SubmissionsViewModel
import app.tagsselector.TagsSelectorFragment
import app.task.ui.TaskStatusBinder
import app.todo4.TodoItemViewModel
import app.todo5.DeleteTodoViewModel
import app.util.callback.IntercomProvider
import app.viewmodel.CategoryBreakdownViewModel
import app.viewmodel.CommissionsViewModel
import app.viewmodel.LevelsViewModel
import app.viewmodel.TodoViewModel
import app.viewmodel.WidgetViewModel
import com.evrinex.core.analytics.interactor.BadgeAnalytics
import com.evrinex.core.analytics.interactor.BannerAnalytics
import com.evrinex.core.analytics.interactor.SalesScriptAnalytics
import com.evrinex.core.analytics.interactor.ToDoItemsAnalytics
import com.evrinex.core.analytics.interactor.WidgetsAnalytics
import com.evrinex.core.analytics.interactor.YanbalAnalytics
import com.evrinex.core.badge.interactor.GetBadges
import com.evrinex.core.badge.interactor.GetSingleBadge
import com.evrinex.core.chat.interactor.GetOrCreateConversation
import com.evrinex.core.config.usecase.GetCompanyConfig
import com.evrinex.core.config.usecase.GetConfigurationUseCase
import com.evrinex.core.discussions.interactor.CreateDiscussion
import com.evrinex.core.faq.interactor.GetFAQ
import com.evrinex.core.files.GetFile
import com.evrinex.core.navigation.interactor.GetNavigationItems
import com.evrinex.core.torvefen.interactor.DeleteActivityEvent
import com.evrinex.core.torvefen.interactor.LinkContactToUser
import com.evrinex.core.torvefen.interactor.LoadActivityHistory
import com.evrinex.core.torvefen.interactor.MarkEventAsDone
import com.evrinex.core.oppmantodo.interactor.CompleteTodoItem
import com.evrinex.core.oppmantodo.interactor.DeclineTodoItem
import com.evrinex.core.oppmantodo.interactor.DeleteTodoItem
import com.evrinex.core.participants.interactor.GetParticipants
import com.evrinex.core.profile.interactor.UpdateAvatar
import com.evrinex.core.program.interactor.GetTaskPrograms
import com.evrinex.core.rewards.GetRewardDetails
import com.evrinex.core.signup.iteractor.SignUpInteractors
import com.evrinex.core.submissions.interactor.GetSubmissionDetails
import com.evrinex.core.submissions.interactor.GetSubmissions
import com.evrinex.core.tag.interactor.GetTagsUseCase
import com.evrinex.core.task.interactor.CompleteUserTask
import com.evrinex.core.task.interactor.GetSuggestedUserTasks
import com.evrinex.core.task.interactor.GetUserTaskById
import com.evrinex.core.task.interactor.GetUserTaskByTaskId
import com.evrinex.core.task.interactor.GetUserTaskListHistory
import com.evrinex.core.task.interactor.StartUserTask
import com.evrinex.core.upload.refactor.interactor.UploadFile
import com.evrinex.core.user.interactor.GetLinkableUsers
import com.evrinex.core.widget.interactor.GetUsersBadgeWidget
import com.evrinex.core.widget.interactor.GetWidgets
import com.evrinex.core.widget.interactor.SendEmail
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.profile.CurrentProfileManager
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.data.user.manager.PermissionsManager
import com.evrinex.data.user.manager.UserDataManager
import com.evrinex.evrinex.bundleTorveFen.senddl.confirmation.ConfirmationViewModel
import countdown.CountdownTimer
import feed.FeedItemFormatter
import images.ImageLoader
import input.MessageInputState
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import permissions.UserPermissionsManager
import productscan.ProductScanViewModel
import submissions.details.SubmissionDetailsViewModel
import todo.DeclineTodoViewModel
import users.linkable.LinkableUsersSource
import yanbal.YanbalAnalyticsViewModel

/**
 * Koin definition functions that build the app's view models and managers,
 * and the entry points that hand them to the modules.
 */
abstract class AppDefinitions {

    /**
     * Every builder sits in the companion so callers can reach it without an instance; the
     * enclosing class is abstract and is never constructed here.
     */
    companion object {

        /**
         * JvmStatic also exposes this as a static method on the enclosing class. Java callers and
         * method references can then use it without going through the companion instance.
         */
        @JvmStatic
        private fun createSignUpViewModel(scope: Scope, params: ParametersHolder): SignUpViewModel {
            // The five dependencies are resolved one by one from the scope. Any missing definition
            // throws from Koin, and no view model is returned.
            return SignUpViewModel(
                scope.get<SignUpInteractors>(),
                scope.get<UserDataManager>(),
                scope.get<GetNavigationItems>(),
                scope.get<GetConfigurationUseCase>(),
                scope.get<GetCompanyConfig>()
            )
        }

        @JvmStatic
        private fun createLinkableUsersSource(scope: Scope, params: ParametersHolder): LinkableUsersSource {
            return LinkableUsersSource(scope.get<GetLinkableUsers>())
        }

        /**
         * Public entry point handed to a module. Like every builder here it ignores params, so
         * values passed through parametersOf at injection time never reach the result.
         */
        @JvmStatic
        fun searchDrabeVexViewModelDefinition(
            scope: Scope,
            params: ParametersHolder
        ): SearchDrabeVexViewModel {
            return provideSearchDrabeVexViewModel(scope, params)
        }

        @JvmStatic
        fun badgeFilterViewModelDefinition(scope: Scope, params: ParametersHolder): BadgeFilterViewModel {
            return createBadgeFilterViewModel(scope, params)
        }

        @JvmStatic
        fun intercomProviderDefinition(scope: Scope, params: ParametersHolder): IntercomProvider {
            return provideIntercomProvider(scope, params)
        }

        @JvmStatic
        fun baseViewModelDefinition(scope: Scope, params: ParametersHolder): BaseViewModel {
            return createBaseViewModel(scope, params)
        }

        @JvmStatic
        private fun createTaskStatusBinder(scope: Scope, params: ParametersHolder): TaskStatusBinder {
            // androidContext() needs a context registered when Koin was started; without one, Koin
            // throws when this builder runs.
            return TaskStatusBinder(
                scope.androidContext(),
                scope.get<ConfigurationsManager>(),
                scope.get<TranslationsManager>()
            )
        }

        @JvmStatic
        private fun createDeclineTodoViewModel(scope: Scope, params: ParametersHolder): DeclineTodoViewModel {
            return DeclineTodoViewModel(scope.get<DeclineTodoItem>(), scope.get<ToDoItemsAnalytics>())
        }

        @JvmStatic
        private fun createYanbalAnalyticsViewModel(scope: Scope, params: ParametersHolder): YanbalAnalyticsViewModel {
            return YanbalAnalyticsViewModel(scope.get<YanbalAnalytics>())
        }

        @JvmStatic
        private fun createLinkContactViewModel(scope: Scope, params: ParametersHolder): LinkContactViewModel {
            return LinkContactViewModel(scope.get<LinkContactToUser>())
        }

        @JvmStatic
        fun communityViewModelDefinition(scope: Scope, params: ParametersHolder): CommunityViewModel {
            return provideCommunityActionsViewModel(scope, params)
        }

        @JvmStatic
        fun personalTodoViewModelDefinition(scope: Scope, params: ParametersHolder): PersonalTodoViewModel {
            return createCreateTodoViewModel(scope, params)
        }

        @JvmStatic
        fun torvoViaMenuViewModelDefinition(scope: Scope, params: ParametersHolder): TorvoViaMenuViewModel {
            // What this definition yields is fixed by its return type, not by the name of the
            // builder it calls.
            return buildPermissionsPresenter(scope, params)
        }

        @JvmStatic
        fun agreementLinksDefinition(scope: Scope, params: ParametersHolder): AgreementLinks {
            // The result is whatever the called builder returns, and it must be an AgreementLinks.
            // The builder's name does not decide the type.
            return translationsConfig(scope, params)
        }

        @JvmStatic
        private fun createBaseViewModel(scope: Scope, params: ParametersHolder): BaseViewModel {
            // Takes nothing from the scope, so this builder cannot fail on a missing definition.
            return BaseViewModel()
        }

        @JvmStatic
        private fun createFaqListViewModel(scope: Scope, params: ParametersHolder): FaqListViewModel {
            return FaqListViewModel(scope.get<GetFAQ>())
        }

        @JvmStatic
        private fun createWidgetViewModel(scope: Scope, params: ParametersHolder): WidgetViewModel {
            // Seven dependencies, passed in constructor order. Each has a distinct type, so none
            // can be picked up in place of another by mistake.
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

        @JvmStatic
        private fun createAvatarUploadViewModel(scope: Scope, params: ParametersHolder): AvatarUploadViewModel {
            return AvatarUploadViewModel(scope.get<UpdateAvatar>())
        }

        @JvmStatic
        fun tagsSelectorFragmentDefinition(scope: Scope, params: ParametersHolder): TagsSelectorFragment {
            // The return type TagsSelectorFragment is what Koin registers, whatever the delegate
            // is called.
            return createContactDetailsViewModel(scope, params)
        }

        @JvmStatic
        fun languageViewModelDefinition(scope: Scope, params: ParametersHolder): LanguageViewModel {
            // Registered under LanguageViewModel; the delegate's name has no effect on the
            // binding.
            return provideClearCacheViewModel(scope, params)
        }

        @JvmStatic
        fun faqViewModelDefinition(scope: Scope, params: ParametersHolder): FaqViewModel {
            return provideFaqViewModel(scope, params)
        }

        @JvmStatic
        fun widgetViewModelDefinition(scope: Scope, params: ParametersHolder): WidgetViewModel {
            return createWidgetViewModel(scope, params)
        }

        @JvmStatic
        private fun createUserPermissionsManager(scope: Scope, params: ParametersHolder): UserPermissionsManager {
            // Wraps both user data and permissions managers; neither is created here, both come
            // from the scope.
            return UserPermissionsManager(scope.get<UserDataManager>(), scope.get<PermissionsManager>())
        }

        @JvmStatic
        private fun createDeleteTodoViewModel(scope: Scope, params: ParametersHolder): DeleteTodoViewModel {
            return DeleteTodoViewModel(scope.get<DeleteTodoItem>())
        }

        @JvmStatic
        private fun createDiscussionViewModel(scope: Scope, params: ParametersHolder): DiscussionViewModel {
            return DiscussionViewModel(scope.get<CreateDiscussion>())
        }

        @JvmStatic
        private fun createConversationViewModel(scope: Scope, params: ParametersHolder): ConversationViewModel {
            return ConversationViewModel(scope.get<GetOrCreateConversation>())
        }

        @JvmStatic
        fun productScanViewModelDefinition(scope: Scope, params: ParametersHolder): ProductScanViewModel {
            return provideProductViewModel(scope, params)
        }

        @JvmStatic
        fun todoViewModelDefinition(scope: Scope, params: ParametersHolder): TodoViewModel {
            return buildBlankViewModel(scope, params)
        }

        @JvmStatic
        fun settingsHeaderViewModelDefinition(scope: Scope, params: ParametersHolder): SettingsHeaderViewModel {
            return provideNotificationSettingsViewModel(scope, params)
        }

        @JvmStatic
        fun userDataManagerDefinition(scope: Scope, params: ParametersHolder): UserDataManager {
            // Public definition for a manager rather than a view model. How often it is built
            // depends on how the module registers it, not on this function.
            return createUserDataManager(scope, params)
        }

        @JvmStatic
        private fun createFeedItemFormatter(scope: Scope, params: ParametersHolder): FeedItemFormatter {
            // The argument order here follows the constructor's own signature. Each argument is
            // resolved by its type, not by its position.
            return FeedItemFormatter(
                scope.androidContext(),
                scope.get<ConfigurationsManager>(),
                scope.get<TranslationsManager>()
            )
        }

        @JvmStatic
        private fun createTodoItemViewModel(scope: Scope, params: ParametersHolder): TodoItemViewModel {
            return TodoItemViewModel(scope.get<CompleteTodoItem>(), scope.get<ToDoItemsAnalytics>())
        }

        @JvmStatic
        private fun createParticipantsViewModel(scope: Scope, params: ParametersHolder): ParticipantsViewModel {
            // Takes the same two dependencies as the participant list view model below. The two
            // are built separately and share no instance through this code.
            return ParticipantsViewModel(scope.get<GetParticipants>(), scope.get<PermissionsManager>())
        }

        @JvmStatic
        private fun createRewardDetailsViewModel(scope: Scope, params: ParametersHolder): RewardDetailsViewModel {
            return RewardDetailsViewModel(scope.get<GetRewardDetails>(), scope.get<CurrentProfileManager>())
        }

        @JvmStatic
        fun configurationsManagerDefinition(scope: Scope, params: ParametersHolder): ConfigurationsManager {
            // Same pattern for the configurations manager. Lifetime is set by the registering
            // module, not here.
            return createConfigurationsManager(scope, params)
        }

        @JvmStatic
        fun commissionsViewModelDefinition(scope: Scope, params: ParametersHolder): CommissionsViewModel {
            return provideCommissionsViewModel(scope, params)
        }

        @JvmStatic
        fun nCenterHeaderBuilderDefinition(scope: Scope, params: ParametersHolder): NCenterHeaderBuilder {
            // Registered as NCenterHeaderBuilder; the delegate must return that type.
            return createTranslationsHelper(scope, params)
        }

        @JvmStatic
        fun searchBadgeViewModelDefinition(scope: Scope, params: ParametersHolder): SearchBadgeViewModel {
            return provideSearchBadgeViewModel(scope, params)
        }

        @JvmStatic
        private fun createTaskDetailViewModel(scope: Scope, params: ParametersHolder): TaskDetailViewModel {
            // Both task lookups must be registered, since each argument is resolved by its own
            // type. MessageInputState comes from the scope too, so it is built by whatever
            // definition is registered for that type.
            return TaskDetailViewModel(
                scope.get<GetUserTaskById>(),
                scope.get<GetUserTaskByTaskId>(),
                scope.get<GetTagsUseCase>(),
                scope.get<GetSuggestedUserTasks>(),
                scope.get<MessageInputState>(),
                scope.get<StartUserTask>(),
                scope.get<CompleteUserTask>()
            )
        }

        @JvmStatic
        private fun createConfirmationViewModel(scope: Scope, params: ParametersHolder): ConfirmationViewModel {
            // Shares DeleteActivityEvent with the activity history builder. Whether both get the
            // same instance depends on how that type is registered.
            return ConfirmationViewModel(
                scope.get<MarkEventAsDone>(),
                scope.get<DeleteActivityEvent>(),
                scope.get<SalesScriptAnalytics>()
            )
        }

        @JvmStatic
        private fun createParticipantListViewModel(scope: Scope, params: ParametersHolder): ParticipantListViewModel {
            // Same inputs as the participants view model above, resolved again from the scope on
            // each call.
            return ParticipantListViewModel(scope.get<GetParticipants>(), scope.get<PermissionsManager>())
        }

        @JvmStatic
        private fun createSubmissionsViewModel(scope: Scope, params: ParametersHolder): SubmissionsViewModel {
            // The managers are passed in the order TranslationsManager then ConfigurationsManager.
            // This is the reverse of the task list builder below, and each follows its own
            // constructor.
            return SubmissionsViewModel(
                scope.get<GetSubmissions>(),
                scope.get<TranslationsManager>(),
                scope.get<ConfigurationsManager>()
            )
        }

        @JvmStatic
        fun categoryBreakdownViewModelDefinition(scope: Scope, params: ParametersHolder): CategoryBreakdownViewModel {
            // Bound as CategoryBreakdownViewModel; the delegate's name does not change the
            // binding.
            return buildProfileViewModel(scope, params)
        }

        @JvmStatic
        fun imageLoaderDefinition(scope: Scope, params: ParametersHolder): ImageLoader {
            return provideThumborClient(scope, params)
        }

        @JvmStatic
        fun commentPreviewViewModelDefinition(scope: Scope, params: ParametersHolder): CommentPreviewViewModel {
            return commentViewModel(scope, params)
        }

        @JvmStatic
        fun eventLiveDataDefinition(scope: Scope, params: ParametersHolder): EventLiveData {
            // Bound as EventLiveData, which is the type the delegate must produce.
            return createProfileViewModel(scope, params)
        }

        @JvmStatic
        private fun createMessageInputState(scope: Scope, params: ParametersHolder): MessageInputState {
            // This needs an Android context, so it fails the same way as the other context-based
            // builders if none was registered at startup.
            return MessageInputState(scope.androidContext())
        }

        @JvmStatic
        private fun createActivityHistoryViewModel(scope: Scope, params: ParametersHolder): ActivityHistoryViewModel {
            // The lookups run in this order, but each resolves on its own, so reordering them
            // changes nothing. A failing lookup throws before the view model is built.
            val history = scope.get<LoadActivityHistory>()
            val event = scope.get<DeleteActivityEvent>()
            // The qualifier must match the name used where the String was registered. A plain
            // String definition, or one under a different name, will not satisfy this lookup.
            val qualifier = named("baseUrl")
            // The URL is read once, at construction, and handed in as a plain value. A later
            // change to the registered String reaches only view models built after that change.
            val baseUrl = scope.get<String>(qualifier)
            return ActivityHistoryViewModel(history, event, baseUrl)
        }

        @JvmStatic
        private fun createBadgeListViewModel(scope: Scope, params: ParametersHolder): BadgeListViewModel {
            return BadgeListViewModel(
                scope.get<GetBadges>(),
                scope.get<GetSingleBadge>(),
                scope.get<TranslationsManager>()
            )
        }

        @JvmStatic
        private fun createUserTaskListViewModel(scope: Scope, params: ParametersHolder): UserTaskListViewModel {
            // Here ConfigurationsManager comes before TranslationsManager, as this constructor
            // expects.
            return UserTaskListViewModel(
                scope.get<GetUserTaskListHistory>(),
                scope.get<GetTaskPrograms>(),
                scope.get<GetTagsUseCase>(),
                scope.get<ConfigurationsManager>(),
                scope.get<TranslationsManager>()
            )
        }

        @JvmStatic
        fun salesScriptEditViewModelDefinition(scope: Scope, params: ParametersHolder): SalesScriptEditViewModel {
            // Bound as SalesScriptEditViewModel; the delegate must return that type.
            return createLanguageViewModel(scope, params)
        }

        @JvmStatic
        fun shareScriptViewModelDefinition(scope: Scope, params: ParametersHolder): ShareScriptViewModel {
            return createShareScriptViewModel(scope, params)
        }

        @JvmStatic
        fun levelsViewModelDefinition(scope: Scope, params: ParametersHolder): LevelsViewModel {
            return provideGroupedLevelsViewModel(scope, params)
        }

        @JvmStatic
        fun participantListViewModelDefinition(scope: Scope, params: ParametersHolder): ParticipantListViewModel {
            return createParticipantListViewModel(scope, params)
        }

        @JvmStatic
        private fun createCountdownTimer(scope: Scope, params: ParametersHolder): CountdownTimer {
            // Combines the Android context with configuration; both must be available in the scope
            // before a timer can be built.
            return CountdownTimer(scope.androidContext(), scope.get<ConfigurationsManager>())
        }

        @JvmStatic
        private fun createShareScriptViewModel(scope: Scope, params: ParametersHolder): ShareScriptViewModel {
            // No dependencies are resolved here, so building one never touches the scope.
            return ShareScriptViewModel()
        }

        @JvmStatic
        private fun createBadgeFilterViewModel(scope: Scope, params: ParametersHolder): BadgeFilterViewModel {
            // Mixes analytics, profile state and the participants use case; all three must be
            // resolvable in the same scope.
            return BadgeFilterViewModel(
                scope.get<BadgeAnalytics>(),
                scope.get<CurrentProfileManager>(),
                scope.get<GetParticipants>()
            )
        }

        @JvmStatic
        private fun createSubmissionDetailsViewModel(
            scope: Scope,
            params: ParametersHolder
        ): SubmissionDetailsViewModel {
            // MediaFileProvider is resolved from the scope like the use cases, so it needs its own
            // registered definition.
            return SubmissionDetailsViewModel(
                scope.get<GetSubmissionDetails>(),
                scope.get<TranslationsManager>(),
                scope.get<GetFile>(),
                scope.get<MediaFileProvider>()
            )
        }
    }
}
