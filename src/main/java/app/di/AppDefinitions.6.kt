package app.di

import app.badge3.BadgeParticipantsViewModel
import com.evrinex.core.analytics.interactor.ContactListAnalytics
import com.evrinex.core.analytics.interactor.DLAnalytics
import com.evrinex.core.auth.companyauth.interactor.CompanySignIn
import com.evrinex.core.community.interactor.CommunityInteractors
import com.evrinex.core.config.usecase.GetCompanyConfig
import com.evrinex.core.config.usecase.GetConfigurationUseCase
import com.evrinex.core.discussions.interactor.GetDiscussionsByCommunityId
import com.evrinex.core.download.DownloadFile
import com.evrinex.core.enrollment.interactor.DeleteInviteLink
import com.evrinex.core.faq.interactor.GetFAQDetails
import com.evrinex.core.faq.interactor.GetFAQSlug
import com.evrinex.core.firebase.intercator.DeleteFirebaseTokenUseCase
import com.evrinex.core.firebase.intercator.MarkPushAsReadUseCase
import com.evrinex.core.inventory.GetProduct
import com.evrinex.core.language.interactor.GetLanguages
import com.evrinex.core.multitenancy.interactor.SwitchCompany
import com.evrinex.core.navigation.interactor.GetNavigationItems
import com.evrinex.core.torvefen.interactor.AddActivityEvent
import com.evrinex.core.torvefen.interactor.AddLabel
import com.evrinex.core.torvefen.interactor.DeleteActivityEvent
import com.evrinex.core.torvefen.interactor.ImportContactsLocal
import com.evrinex.core.torvefen.interactor.ImportContactsRemoteChunked
import com.evrinex.core.torvefen.interactor.LoadActivityHistory
import com.evrinex.core.torvefen.interactor.LoadContactDetails
import com.evrinex.core.torvefen.interactor.LoadContactFilters
import com.evrinex.core.torvefen.interactor.LoadContacts
import com.evrinex.core.torvefen.interactor.MarkContact
import com.evrinex.core.torvefen.interactor.UnmarkContact
import com.evrinex.core.participants.interactor.GetBadgeParticipants
import com.evrinex.core.profile.interactor.GetMyProfileNoCache
import com.evrinex.core.program.interactor.GetTaskPrograms
import com.evrinex.core.settings.usecase.GetNotificationConfig
import com.evrinex.data.common.cache.DBCleaner
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.di.module.BaseUrlBridge
import com.evrinex.data.profile.CurrentProfileManager
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.data.user.manager.PermissionsManager
import com.evrinex.data.user.manager.UserDataManager
import community.CommunityActionsViewModel
import app.community3.CommunityViewModel
import app.community3.MyCommunitiesViewModel
import app.community3.UsersCommunitiesViewModel
import company.CompanySelectViewModel
import contact.ContactDetailsViewModel
import evvato.EvvaToViewModel
import contacts.ContactsViewModel
import app.discussion.CommunityDiscussionsViewModel
import app.torvovia.item.DownloadViewModel
import app.faq.viewmodel.FaqViewModel
import app.date.MediaFileSaver
import filterselector.SelectionViewModel
import invite.delete.DeleteInviteViewModel
import app.labelselector.LabelViewModel
import linkcontact.LinkContactViewModel
import locale.LocaleManager
import login.viewmodel.LoginViewModel
import app.media.ui.ConfigViewModel
import app.media.ui.MediaPickViewModel
import notifications.PushReadViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import app.relatedproducts.ProductDetailsViewModel
import productscan.ProductScanViewModel
import app.usertasks.TaskProgramsViewModel
import session.SessionManager
import app.notifications.settings.LanguageViewModel
import app.notifications.settings.SettingsHeaderViewModel
import text.LocalizedTextProvider
import app.util.FileResolver
import app.util.PushNotificationRouter
import util.ResourceProvider

/**
 * Koin definition bodies that build view models, factories and singletons.
 */
abstract class AppDefinitions {
    /**
     * Every factory is private to this companion, so only code inside the companion can pass these
     * functions to Koin as definition bodies.
     */
    companion object {

        private fun provideFileResolver(scope: Scope, params: ParametersHolder): FileResolver {
            // androidContext() throws if no Android context was supplied when Koin was started, so
            // this definition works only in a Koin application set up with one.
            return FileResolver(scope.androidContext())
        }

        private fun provideLanguageViewModel(scope: Scope, params: ParametersHolder): LanguageViewModel {
            // Arguments are positional; the order must match the constructor, and a swap compiles
            // only if two neighbouring parameters share a type.
            return LanguageViewModel(
                scope.get<DBCleaner>(),
                scope.get<TranslationsManager>(),
                scope.get<GetLanguages>(),
                scope.get<GetMyProfileNoCache>(),
                scope.get<LocaleManager>(),
                scope.get<GetConfigurationUseCase>(),
                scope.get<SessionManager>()
            )
        }

        private fun provideCompanySelectViewModel(scope: Scope, params: ParametersHolder): CompanySelectViewModel {
            // Nothing is taken from the scope, so every call yields a fresh instance with no
            // injected state.
            return CompanySelectViewModel()
        }

        private fun provideContactsViewModel(scope: Scope, params: ParametersHolder): ContactsViewModel {
            // Both contact screens take ContactListAnalytics, so events from the list and from
            // imports go through the same analytics type.
            return ContactsViewModel(
                scope.get<LoadContacts>(),
                scope.get<LoadContactFilters>(),
                scope.get<ImportContactsRemoteChunked>(),
                scope.get<TranslationsManager>(),
                scope.get<ContactListAnalytics>()
            )
        }

        /**
         * Needs both translation and configuration managers and the Android context; with no
         * context supplied it fails the same way as the file resolver.
         */
        private fun provideLocalizedTextProvider(scope: Scope, params: ParametersHolder): LocalizedTextProvider {
            return LocalizedTextProvider(
                scope.get<TranslationsManager>(),
                scope.get<ConfigurationsManager>(),
                scope.androidContext()
            )
        }

        private fun provideSettingsHeaderViewModel(scope: Scope, params: ParametersHolder): SettingsHeaderViewModel {
            return SettingsHeaderViewModel(
                scope.get<TranslationsManager>(),
                scope.get<GetLanguages>(),
                scope.get<GetNotificationConfig>()
            )
        }

        private fun provideLoginViewModel(scope: Scope, params: ParametersHolder): LoginViewModel {
            // All ten dependencies are resolved when the login view model is requested, not when
            // Koin starts, so a missing definition shows up only on first use.
            return LoginViewModel(
                scope.get<GetCompanyConfig>(),
                scope.get<CompanySignIn>(),
                scope.get<TranslationsManager>(),
                scope.get<GetNavigationItems>(),
                scope.get<GetLanguages>(),
                scope.get<SwitchCompany>(),
                scope.get<DeleteFirebaseTokenUseCase>(),
                scope.get<PushNotificationRouter>(),
                scope.get<SessionManager>(),
                scope.get<UserDataManager>()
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

        private fun provideContactDetailsViewModel(scope: Scope, params: ParametersHolder): ContactDetailsViewModel {
            // Each dependency is resolved into a local before construction, so a missing
            // definition throws here and no partly built view model is created. The locals are
            // then passed by position and must stay in the constructor's parameter order, which
            // the compiler can check only by type.
            val details = scope.get<LoadContactDetails>()
            val history = scope.get<LoadActivityHistory>()
            val profileManager = scope.get<CurrentProfileManager>()
            val addEvent = scope.get<AddActivityEvent>()
            val deleteEvent = scope.get<DeleteActivityEvent>()
            // The String is requested by the "baseUrl" qualifier because a plain String lookup
            // cannot tell this value apart from any other String definition. The name here must
            // match the one used where the value is registered, or resolution throws when this
            // view model is requested.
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

        private fun provideMyCommunitiesViewModel(scope: Scope, params: ParametersHolder): MyCommunitiesViewModel {
            // This, the community, user-communities and community-actions view models all take
            // CommunityInteractors; whether they share one instance depends on how that type is
            // registered, not on this code.
            return MyCommunitiesViewModel(scope.get<CommunityInteractors>())
        }

        private fun provideCommunityDiscussionsViewModel(
            scope: Scope,
            params: ParametersHolder
        ): CommunityDiscussionsViewModel {
            return CommunityDiscussionsViewModel(scope.get<GetDiscussionsByCommunityId>())
        }

        private fun provideProductViewModel(scope: Scope, params: ParametersHolder): ProductDetailsViewModel {
            return ProductDetailsViewModel(
                scope.get<GetProduct>(),
                scope.get<TranslationsManager>()
            )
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

        private fun provideProductScanViewModel(scope: Scope, params: ParametersHolder): ProductScanViewModel {
            // Like the company selector, built with no dependencies, so each call gives a new
            // instance.
            return ProductScanViewModel()
        }

        private fun provideSelectionViewModel(scope: Scope, params: ParametersHolder): SelectionViewModel {
            // Built with no dependencies, so no shared state reaches it through the scope.
            return SelectionViewModel()
        }

        private fun provideUsersCommunitiesViewModel(
            scope: Scope,
            params: ParametersHolder
        ): UsersCommunitiesViewModel {
            // Needs the user data manager on top of the community interactors, so it fails if
            // either is missing from the scope.
            return UsersCommunitiesViewModel(
                scope.get<CommunityInteractors>(),
                scope.get<UserDataManager>()
            )
        }

        private fun providePushReadViewModel(scope: Scope, params: ParametersHolder): PushReadViewModel {
            return PushReadViewModel(scope.get<MarkPushAsReadUseCase>())
        }

        private fun provideBaseUrlBridge(scope: Scope, params: ParametersHolder): BaseUrlBridge {
            // The bridge is built from a fixed literal, not from the String registered under the
            // "baseUrl" qualifier, so changing one leaves the other as it was.
            return BaseUrlBridge("https://portal.example/")
        }

        private fun provideEvvaToViewModel(scope: Scope, params: ParametersHolder): EvvaToViewModel {
            return EvvaToViewModel(
                scope.get<ImportContactsLocal>(),
                scope.get<TranslationsManager>(),
                scope.get<ContactListAnalytics>()
            )
        }

        private fun provideCommunityActionsViewModel(
            scope: Scope,
            params: ParametersHolder
        ): CommunityActionsViewModel {
            return CommunityActionsViewModel(scope.get<CommunityInteractors>())
        }

        private fun provideMediaPickViewModel(scope: Scope, params: ParametersHolder): MediaPickViewModel {
            return MediaPickViewModel(scope.get<TranslationsManager>())
        }

        private fun provideResourceProvider(scope: Scope, params: ParametersHolder): ResourceProvider {
            // Depends only on the Android context and shares its failure when none was supplied.
            return ResourceProvider(scope.androidContext())
        }

        private fun provideLinkContactViewModel(scope: Scope, params: ParametersHolder): LinkContactViewModel {
            // Uses the same LoadContacts type as the contacts list, so both read contacts through
            // one interactor type.
            return LinkContactViewModel(scope.get<LoadContacts>())
        }

        private fun provideFaqViewModel(scope: Scope, params: ParametersHolder): FaqViewModel {
            return FaqViewModel(
                scope.get<GetFAQDetails>(),
                scope.get<GetFAQSlug>()
            )
        }
    }
}
