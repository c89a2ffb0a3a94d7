package app.di

import enrollment.invite.ContactInviteViewModel
import app.torvovia.ui.ShareableDLViewModel
import app.util.DeepLinkRouter
import app.util.FileResolver
import app.util.PushNotificationRouter
import app.feed.ui.FeedViewModel
import app.navigation.viewmodel.NavigationViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import com.evrinex.core.analytics.interactor.DLAnalytics
import com.evrinex.core.analytics.interactor.EnrollmentAnalytics
import com.evrinex.core.config.usecase.GetConfigurationUseCase
import com.evrinex.core.deeplink.ResolveDeeplinkRedirect
import com.evrinex.core.device.interactor.RegisterDevice
import com.evrinex.core.torvovia.intercator.CloneQuasaViaItem
import com.evrinex.core.torvovia.intercator.CreateQuasaViaItem
import com.evrinex.core.torvovia.intercator.DeleteQuasaViaItem
import com.evrinex.core.torvovia.intercator.EditQuasaViaItem
import com.evrinex.core.torvovia.intercator.GenerateInternalLink
import com.evrinex.core.torvovia.intercator.GetDLItemUseCase
import com.evrinex.core.torvovia.intercator.GetDLItemsUseCase
import com.evrinex.core.torvovia.intercator.GetQuasaViaItem
import com.evrinex.core.torvovia.intercator.GetQuasaViaItems
import com.evrinex.core.enrollment.interactor.GenerateInviteLink
import com.evrinex.core.enrollment.interactor.GetInviteLinkConfig
import com.evrinex.core.enrollment.interactor.MarkLinkAsSent
import com.evrinex.core.feed.interactor.FeedInteractors
import com.evrinex.core.firebase.intercator.GetDeviceToken
import com.evrinex.core.logout.Logout
import com.evrinex.core.ncenter.interactor.NCenterInteractors
import com.evrinex.core.torvefen.interactor.GetPdfStream
import com.evrinex.core.torvefen.interactor.LoadContactDetails
import com.evrinex.core.oppmansalesscript.interactor.LoadShareableDLItems
import com.evrinex.core.profile.interactor.ProfileInteractors
import com.evrinex.core.settings.usecase.GetNotificationConfig
import com.evrinex.core.tag.interactor.GetAllTags
import com.evrinex.core.tag.interactor.GetTagsUseCase
import com.evrinex.core.user.interactor.GetCustomAttributes
import com.evrinex.data.common.cache.DBCleaner
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.profile.CurrentProfileManager
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.data.user.manager.PermissionsManager
import com.evrinex.evrinex.bundleTorveFen.contacts.enrollment.confirmation.EnrollmentConfirmationViewModel
import app.zenvaren.LibraryItemViewModel
import logout.LogoutViewModel
import quasavia.upload.EditQuasaViaItemUploader
import app.date.HtmlContentFormatter
import app.date.MediaFileSaver
import app.startup.AppStartupViewModel
import invite2.ContactShareViewModel
import session.SessionStarter
import app.util.callback.IntercomProvider
import app.ncenter.state.NCenterHeaderBuilder
import ie.ChatNotifier
import config.ConfigProvider
import init.SessionViewModel
import ncenter.NCenterViewModel
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import app.torvovia.item.TorvoViaItemEditViewModel
import app.torvovia.item.TagSelectViewModel
import app.torvovia.item.TranslationsViewModel
import app.profile.ProfileViewModel
import app.cover.CommonDLDependencies
import app.cover.QuasaViaItemMapper
import app.evvevex.DLItemDetailViewModel
import app.evvevex.QuasaViaViewModel
import app.evvevex.SharedLibraryTabsViewModel
import menu.MenuViewModel

// Koin module holding the app's view models and shared helpers.
private val appModule: Module = module { declareAppModule(this) }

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
    // The "baseUrl" qualifier is required because Koin matches on type plus qualifier. An
    // unqualified String lookup would resolve some other String definition or fail.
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

private fun createInviteLinkViewModel(scope: Scope, params: ParametersHolder): ContactInviteViewModel {
    return ContactInviteViewModel(
        scope.get<GenerateInviteLink>(),
        scope.get<GetInviteLinkConfig>(),
        scope.get<TranslationsManager>(),
        scope.get<EnrollmentAnalytics>(),
    )
}

private fun createFeedViewModel(scope: Scope, params: ParametersHolder): FeedViewModel {
    return FeedViewModel(
        scope.get<FeedInteractors>(),
        scope.get<TranslationsManager>(),
        scope.get<PermissionsManager>(),
        scope.get<CurrentProfileManager>(),
    )
}

private fun createDeeplinkViewModel(scope: Scope, params: ParametersHolder): SharedLibraryTabsViewModel {
    return SharedLibraryTabsViewModel(
        scope.get<ConfigurationsManager>(),
        scope.get<PermissionsManager>(),
        scope.get<TranslationsManager>(),
        scope.get<ResolveDeeplinkRedirect>(),
        scope.get<DeepLinkRouter>(),
    )
}

private fun createDLUploader(scope: Scope, params: ParametersHolder): EditQuasaViaItemUploader {
    return EditQuasaViaItemUploader(
        scope.get<CreateQuasaViaItem>(),
        scope.get<EditQuasaViaItem>(),
        scope.get<HttpLoggingInterceptor>(),
    )
}

private fun createShareableDLViewModel(scope: Scope, params: ParametersHolder): ShareableDLViewModel {
    // ShareableDLViewModel takes these inputs one by one rather than through CommonDLDependencies,
    // so a change to that bundle does not reach it. Its constructor also puts translationsManager
    // before permissionsManager, unlike CommonDLDependencies.
    val loadShareableDLItems = scope.get<LoadShareableDLItems>()
    val getTagsUseCase = scope.get<GetTagsUseCase>()
    val translationsManager = scope.get<TranslationsManager>()
    val permissionsManager = scope.get<PermissionsManager>()
    val configurationsManager = scope.get<ConfigurationsManager>()
    val baseUrl = scope.get<String>(named("baseUrl"))
    return ShareableDLViewModel(
        loadShareableDLItems,
        getTagsUseCase,
        translationsManager,
        permissionsManager,
        configurationsManager,
        baseUrl,
    )
}

private fun createProfileViewModel(scope: Scope, params: ParametersHolder): ProfileViewModel {
    return ProfileViewModel(
        scope.get<DBCleaner>(),
        scope.get<TranslationsManager>(),
        scope.get<ProfileInteractors>(),
        scope.get<GetCustomAttributes>(),
        scope.get<IntercomProvider>(),
    )
}

/**
 * Relies on a CommonDLDependencies definition being registered. Without it this lookup throws when
 * the view model is created.
 */
private fun createDLListViewModel(scope: Scope, params: ParametersHolder): DLItemDetailViewModel {
    return DLItemDetailViewModel(
        scope.get<CommonDLDependencies>(),
        scope.get<GetDLItemsUseCase>(),
        scope.get<GetDLItemUseCase>(),
    )
}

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
    // Uses the same qualified String as createCommonDLDependencies. Dropping named("baseUrl")
    // changes which definition is resolved.
    val baseUrl = scope.get<String>(named("baseUrl"))
    return LibraryItemViewModel(getPdfStream, htmlContentFormatter, baseUrl)
}

private fun createNCenterViewModel(scope: Scope, params: ParametersHolder): NCenterViewModel {
    return NCenterViewModel(
        scope.get<NCenterInteractors>(),
        scope.get<NCenterHeaderBuilder>(),
        scope.get<GetNotificationConfig>(),
    )
}

/**
 * Each get is resolved only when this view model is built. A missing definition, including the
 * QuasaViaItemMapper or EditQuasaViaItemUploader made by the factories above, throws then
 * rather than when the module loads.
 */
private fun createQuasaViaViewModel(scope: Scope, params: ParametersHolder): QuasaViaViewModel {
    return QuasaViaViewModel(
        scope.get<CommonDLDependencies>(),
        scope.get<FileResolver>(),
        scope.get<GetQuasaViaItems>(),
        scope.get<DeleteQuasaViaItem>(),
        scope.get<QuasaViaItemMapper>(),
        scope.get<EditQuasaViaItemUploader>(),
        scope.get<CloneQuasaViaItem>(),
        scope.get<GenerateInternalLink>(),
        scope.get<GetQuasaViaItem>(),
    )
}

private fun createPushNotificationRouter(scope: Scope, params: ParametersHolder): PushNotificationRouter {
    // androidContext() throws unless Koin was started with an Android context, so this factory
    // cannot run in a Koin setup without one.
    return PushNotificationRouter(scope.androidContext(), scope.get<DeepLinkRouter>())
}

private fun createContactDetailsViewModel(scope: Scope, params: ParametersHolder): ContactShareViewModel {
    return ContactShareViewModel(
        scope.get<LoadContactDetails>(),
        scope.get<EnrollmentAnalytics>(),
    )
}

private fun createMenuViewModel(scope: Scope, params: ParametersHolder): MenuViewModel {
    // The NavigationViewModel comes from the scope, so MenuViewModel gets whatever instance that
    // definition yields; createLogoutViewModel does the same.
    return MenuViewModel(scope.get<NavigationViewModel>())
}

private fun createTagSelectViewModel(scope: Scope, params: ParametersHolder): TagSelectViewModel {
    return TagSelectViewModel(scope.get<GetAllTags>())
}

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

private fun createLogoutViewModel(scope: Scope, params: ParametersHolder): LogoutViewModel {
    // DBCleaner, PushNotificationRouter and IntercomProvider are also handed to other view models
    // in this file, so each gets whatever instance its own definition yields.
    return LogoutViewModel(
        scope.get<NavigationViewModel>(),
        scope.get<Logout>(),
        scope.get<DBCleaner>(),
        scope.get<PushNotificationRouter>(),
        scope.get<IntercomProvider>(),
    )
}

private fun createTorvoViaItemEditViewModel(scope: Scope, params: ParametersHolder): TorvoViaItemEditViewModel {
    return TorvoViaItemEditViewModel(
        scope.get<TranslationsManager>(),
        scope.get<FileResolver>(),
    )
}

private fun createChatNotifier(scope: Scope, params: ParametersHolder): ChatNotifier {
    // Needs the Android context as well, with the same failure when Koin has none.
    return ChatNotifier(scope.androidContext())
}

private fun createSessionViewModel(scope: Scope, params: ParametersHolder): SessionViewModel {
    return SessionViewModel(scope.get<SessionStarter>())
}

private fun createPushRegistrationViewModel(scope: Scope, params: ParametersHolder): AppStartupViewModel {
    // The ten arguments are positional and follow AppStartupViewModel's constructor order. A
    // reordered constructor must be mirrored here.
    return AppStartupViewModel(
        scope.get<PushNotificationRouter>(),
        scope.get<RegisterDevice>(),
        scope.get<GetDeviceToken>(),
        scope.get<ProfileInteractors>(),
        scope.get<TranslationsManager>(),
        scope.get<FirebaseAnalytics>(),
        scope.get<GetNotificationConfig>(),
        scope.get<CurrentProfileManager>(),
        scope.get<GetConfigurationUseCase>(),
        scope.get<IntercomProvider>(),
    )
}

private fun createTranslationsViewModel(scope: Scope, params: ParametersHolder): TranslationsViewModel {
    return TranslationsViewModel(scope.get<TranslationsManager>())
}
