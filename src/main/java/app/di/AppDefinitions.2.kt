package app.di

import app.task.ui.SearchCategoryBuilder
import app.zenmelin.ZenmeLinViewModel
import app.channels.ChannelsViewModel
import app.chat2.ChatViewModel
import app.chat2.ConversationCreationViewModel
import app.chat2.ConversationListViewModel
import com.evrinex.core.torvovia.intercator.GetInternalAccessCommunities
import com.evrinex.core.torvovia.intercator.UpdateCommunityAccess
import com.evrinex.data.tag.manager.TagManager
import com.evrinex.evrinex.miteRio.actionsMenu.ActionsMenuViewModel
import com.evrinex.evrinex.core.reports.ReportTabsViewModel
import app.velterel.VelteRelViewModel
import app.cover.CoverLoader
import app.discussion.CommunitySelectionViewModel
import app.torvovia.item.TorvoViaItemViewModel
import app.torvovia.item.TorvoViaTransferViewModel
import app.enrollments.EnrollmentsViewModel
import drabevex.details.DrabeVexDetailsViewModel
import drabevex.list.viewmodel.LearningProgramsViewModel
import app.viewmodel.LevelsViewModel
import basic.BasicViewModel
import app.notifications.settings.NotificationSettingsViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import provider.ResourceProvider
import provider.ResourceProviderFactory
import resources.ChatResources
import app.search.SearchBadgeViewModel
import app.search.SearchPreviewViewModel
import app.evvevex.SharedLibraryItemsViewModel
import tracking.EventTracker
import app.util.LayoutPreferences
import app.util.NotificationPopupController

/**
 * Each scope.get() takes its type from the constructor parameter in that position. Reordering or
 * retyping the constructor's parameters silently changes what gets resolved here. androidContext()
 * throws if Koin was started without an Android context.
 */
private fun provideTranslatedHelper(scope: Scope, params: ParametersHolder): ChatResources {
    return ChatResources(
        scope.androidContext(),
        scope.get(),
        scope.get()
    )
}

/**
 * The params holder is ignored here and in every provider of this file. Values passed with
 * parametersOf never reach these constructors.
 */
private fun provideGroupedLevelsViewModel(scope: Scope, params: ParametersHolder): LevelsViewModel {
    return LevelsViewModel(
        scope.get(),
        scope.get()
    )
}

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

/**
 * The context is passed explicitly, so the created ResourceProvider is bound to the application
 * context held by Koin.
 */
private fun provideResourceProvider(scope: Scope, params: ParametersHolder): ResourceProvider {
    return scope.get<ResourceProviderFactory>().create(scope.androidContext())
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

private fun provideSharedDlViewModel(scope: Scope, params: ParametersHolder): SharedLibraryItemsViewModel {
    return SharedLibraryItemsViewModel(
        scope.get(),
        scope.get(),
        scope.get()
    )
}

/**
 * No dependencies are resolved. Each call returns a new BasicViewModel, and nothing is shared
 * between callers.
 */
private fun provideNoOpFactory(scope: Scope, params: ParametersHolder): BasicViewModel {
    return BasicViewModel()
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
 * The first three arguments are resolved by the constructor's parameter types. The two use cases
 * name their types explicitly. The URL is a plain String, so it needs the named("baseUrl")
 * qualifier to pick one String definition. Resolution fails when this view model is created if no
 * String is registered under that name.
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
 * Only the Android context is needed. This throws like any androidContext() call if Koin has no
 * context set.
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
 * The context goes in the middle position. Both scope.get() calls are still matched by their
 * parameter types.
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
 * All five constructor arguments come from the scope, so every one must have a definition in
 * scope.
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
 * The tracker receives only the context. Its other dependencies, if any, are not resolved through
 * Koin here.
 */
private fun provideEventTracker(scope: Scope, params: ParametersHolder): EventTracker {
    return EventTracker(scope.androidContext())
}

/**
 * All seven dependencies are resolved by type. A missing definition for any of them fails the
 * whole view model at creation.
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
 * This is built without dependencies. Every resolution of this definition yields a fresh
 * controller unless the module registers it as a single.
 */
private fun provideEmptyStateHolder(scope: Scope, params: ParametersHolder): NotificationPopupController {
    return NotificationPopupController()
}

/**
 * This takes no constructor arguments, so it resolves even when no other definitions are loaded.
 */
private fun provideActionsMenuViewModel(scope: Scope, params: ParametersHolder): ActionsMenuViewModel {
    return ActionsMenuViewModel()
}

private fun provideSearchBadgeViewModel(scope: Scope, params: ParametersHolder): SearchBadgeViewModel {
    return SearchBadgeViewModel(
        scope.get(),
        scope.get()
    )
}

private fun provideTranslationsWrapper(scope: Scope, params: ParametersHolder): SearchCategoryBuilder {
    return SearchCategoryBuilder(
        scope.get()
    )
}

// Public entry points that delegate to the provider functions of this file.

fun signInViewModelDefinition(scope: Scope, params: ParametersHolder) =
    provideSignInViewModel(scope, params)

fun contextHelperDefinition(scope: Scope, params: ParametersHolder) =
    createContextHelper(scope, params)

/**
 * Koin keys definitions by type. The explicit return type fixes the registered type even if the
 * provider's return type changes. Wrappers without one take whatever type their delegate returns.
 */
fun searchCategoryBuilderDefinition(scope: Scope, params: ParametersHolder): SearchCategoryBuilder =
    provideTranslationsWrapper(scope, params)

fun layoutPreferencesDefinition(scope: Scope, params: ParametersHolder): LayoutPreferences =
    provideSessionHelper(scope, params)

fun configGatewayDefinition(scope: Scope, params: ParametersHolder) =
    createConfigGateway(scope, params)

fun accountDeletionViewModelDefinition(scope: Scope, params: ParametersHolder) =
    createAccountDeletionViewModel(scope, params)

fun placeholderViewModelDefinition(scope: Scope, params: ParametersHolder) =
    buildPlaceholderViewModel(scope, params)

fun coverLoaderDefinition(scope: Scope, params: ParametersHolder): CoverLoader =
    provideRepositoryHelper(scope, params)

fun evveVexViewModelDefinition(scope: Scope, params: ParametersHolder) =
    provideEvveVexViewModel(scope, params)

fun salesScriptViewModelDefinition(scope: Scope, params: ParametersHolder) =
    createSalesScriptViewModel(scope, params)

fun enrollmentsViewModelDefinition(scope: Scope, params: ParametersHolder): EnrollmentsViewModel =
    provideEnrollmentsViewModel(scope, params)

fun leaderboardsViewModelDefinition(scope: Scope, params: ParametersHolder) =
    createLeaderboardsViewModel(scope, params)

fun toDoItemsViewModelDefinition(scope: Scope, params: ParametersHolder) =
    createToDoItemsViewModel(scope, params)

fun communityViewModelDefinition(scope: Scope, params: ParametersHolder) =
    provideCommunityViewModel(scope, params)

fun todoReminderViewModelDefinition(scope: Scope, params: ParametersHolder) =
    createTodoReminderViewModel(scope, params)

fun searchPostViewModelDefinition(scope: Scope, params: ParametersHolder) =
    provideSearchPostViewModel(scope, params)

fun chatViewModelDefinition(scope: Scope, params: ParametersHolder): ChatViewModel =
    provideMessagesViewModel(scope, params)

fun positionsViewModelDefinition(scope: Scope, params: ParametersHolder) =
    providePositionsViewModel(scope, params)

fun resourceProviderFactoryDefinition(scope: Scope, params: ParametersHolder) =
    provideResourceProviderFactory(scope, params)

fun configurationViewModelDefinition(scope: Scope, params: ParametersHolder) =
    provideConfigurationViewModel(scope, params)

/**
 * This String is only found by the lookup in provideInternalAccessViewModel if the module
 * registers it under named("baseUrl").
 */
fun baseUrlDefinition(scope: Scope, params: ParametersHolder): String =
    provideBaseUrl(scope, params)

fun submissionDetailsViewModelDefinition(
    scope: Scope,
    params: ParametersHolder,
) = createSubmissionDetailsViewModel(scope, params)

fun loginViewModelDefinition(scope: Scope, params: ParametersHolder) =
    provideLoginViewModel(scope, params)

fun searchCommunityViewModelDefinition(scope: Scope, params: ParametersHolder) =
    provideSearchCommunityViewModel(scope, params)

fun taskUnitsViewModelDefinition(scope: Scope, params: ParametersHolder) =
    provideTaskUnitsViewModel(scope, params)

fun searchDiscussionViewModelDefinition(scope: Scope, params: ParametersHolder) =
    provideSearchDiscussionViewModel(scope, params)

fun declineTodoViewModelDefinition(scope: Scope, params: ParametersHolder) =
    createDeclineTodoViewModel(scope, params)

fun passwordViewModelDefinition(scope: Scope, params: ParametersHolder) =
    createPasswordViewModel(scope, params)

fun torvoViaTransferViewModelDefinition(scope: Scope, params: ParametersHolder): TorvoViaTransferViewModel =
    provideMovePersonalItemViewModel(scope, params)

fun productDetailsViewModelDefinition(scope: Scope, params: ParametersHolder) =
    provideProductDetailsViewModel(scope, params)

fun factoryWrapperDefinition(scope: Scope, params: ParametersHolder) =
    provideFactoryWrapper(scope, params)

fun shareViewModelDefinition(
    scope: Scope,
    params: ParametersHolder,
) = buildShareViewModel(scope, params)

fun mediaFileSaverDefinition(scope: Scope, params: ParametersHolder) =
    createMediaFileSaver(scope, params)
