/*
 * Builds the Koin module for the data layer: four OkHttp clients, four Retrofit instances on top
 * of them, the Retrofit service interfaces created from those, and the caches, parsers, managers
 * and repositories that use them. The four clients all share one type, and so do the four Retrofit
 * instances, so named qualifiers tell them apart. A request starts at a repository, passes through
 * a service proxy and its Retrofit converters, then through the matching client's interceptors.
 * The authorized and unauthorized clients also share one disk cache. Every binding is a single,
 * built the first time something resolves it, and each bare get() fills a constructor argument by
 * its declared type.
 */
package com.evrinex.data.di.module

import android.annotation.SuppressLint
import android.util.Log

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.GsonBuilder
import com.evrinex.core.analytics.repository.EvrinexAnalytics
import com.evrinex.core.auth.companyauth.repository.CompanyAuthRepository
import com.evrinex.core.auth.defaultAuth.repository.AuthRepository
import com.evrinex.core.auth.ssoAuth.repository.SSOAuthRepository
import com.evrinex.core.badge.repository.BadgeRepository
import com.evrinex.core.zenmeLin.repository.ZenmeLinRepository
import com.evrinex.core.channels.ChannelsRepository
import com.evrinex.core.chat.repository.ChatRepository
import com.evrinex.core.comment.repository.CommentRepository
import com.evrinex.core.community.repository.CommunitiesRepository
import com.evrinex.core.config.repository.ConfigurationRepository
import com.evrinex.core.dashboard.DashboardRepository
import com.evrinex.core.deeplink.DeepLinkingRepository
import com.evrinex.core.device.repository.DeviceRepository
import com.evrinex.core.discussions.repository.DiscussionsRepository
import com.evrinex.core.torvovia.repository.TorvoViaRepository
import com.evrinex.core.download.DownloadRepository
import com.evrinex.core.enrollment.repository.EnrollmentRepository
import com.evrinex.core.faq.repository.FAQRepository
import com.evrinex.core.feed.repository.FeedRepository
import com.evrinex.core.files.FilesRepository
import com.evrinex.core.firebase.repository.FirebaseRepository
import com.evrinex.core.flag.repository.FlagRepository
import com.evrinex.core.inventory.InventoryRepository
import com.evrinex.core.language.repository.LanguagesRepository
import com.evrinex.core.leaderboards.repository.LeaderboardsRepository
import com.evrinex.core.drabeVex.repository.DrabeVexRepository
import com.evrinex.core.like.LikesRepository
import com.evrinex.core.logout.LogoutRepository
import com.evrinex.core.multitenancy.repository.TenantsRepository
import com.evrinex.core.navigation.repository.NavigationRepository
import com.evrinex.core.ncenter.repository.NCenterRepository
import com.evrinex.core.newlevel.repository.LevelRepository
import com.evrinex.core.torvefen.repository.OpportunityManagerRepository
import com.evrinex.core.cytatix.repository.CytaTixRepository
import com.evrinex.core.oppmansalesscript.repository.TorveFenSalesScriptRepository
import com.evrinex.core.oppmantodo.repository.TorveFenToDoRepository
import com.evrinex.core.orders.repository.OrdersRepository
import com.evrinex.core.participants.repository.ParticipantsRepository
import com.evrinex.core.profile.repository.ProfileRepository
import com.evrinex.core.program.repository.TaskProgramsRepository
import com.evrinex.core.report.repository.ReportsRepository
import com.evrinex.core.review.repository.ReportReviewRepository
import com.evrinex.core.rewards.RewardsRepository
import com.evrinex.core.search.SearchRepository
import com.evrinex.core.security.repository.SecurityRepository
import com.evrinex.core.settings.NotificationConfigRepository
import com.evrinex.core.sharing.repository.SharingRepository
import com.evrinex.core.signup.company.repository.CompanySignUpRepository
import com.evrinex.core.signup.repository.SignUpRepository
import com.evrinex.core.submissions.SubmissionsRepository
import com.evrinex.core.tag.repository.TagsRepository
import com.evrinex.core.task.repository.UserTaskRepository
import com.evrinex.core.translate.repository.CatalogueRepository
import com.evrinex.core.upload.refactor.repository.UploadRepository
import com.evrinex.core.user.repository.UserRepositoryNew
import com.evrinex.core.widget.repository.WidgetRepository
import com.evrinex.data.DeeplinkService
import com.evrinex.data.EvrinexService
import com.evrinex.data.UnauthorizedEvrinexService
import com.evrinex.data.analytics.AnalyticsService
import com.evrinex.data.analytics.EvrinexAnalyticsImpl
import com.evrinex.data.auth.companyAuth.remote.CompanyAuthAPI
import com.evrinex.data.auth.companyAuth.repository.CompanyAuthRepositoryImpl
import com.evrinex.data.auth.defaultAuth.repository.AuthRepositoryImpl
import com.evrinex.data.auth.ssoAuth.SSOAuthRepositoryImpl
import com.evrinex.data.badge.cache.BadgesCache
import com.evrinex.data.badge.cache.BadgesCacheDataParser
import com.evrinex.data.badge.cache.BadgesCacheImpl
import com.evrinex.data.badge.repository.BadgeRepositoryImpl
import com.evrinex.data.zenmeLin.ZenmeLinRepositoryImpl
import com.evrinex.data.zenmeLin.FeedAPI
import com.evrinex.data.channels.ChannelsRepositoryImpl
import com.evrinex.data.chat.repository.ChatRepositoryImpl
import com.evrinex.data.comment.repository.CommentRepositoryImpl
import com.evrinex.data.common.cache.DBCleaner
import com.evrinex.data.common.cache.DBManager
import com.evrinex.data.common.serializer.Serializer
import com.evrinex.data.community.adapter.createCommunityTabTypeAdapter
import com.evrinex.data.community.repository.CommunitiesRepositoryImpl
import com.evrinex.data.config.cache.ConfigCacheDataParser
import com.evrinex.data.config.cache.ConfigurationCache
import com.evrinex.data.config.cache.ConfigurationCacheImpl
import com.evrinex.data.config.repository.ConfigurationRepositoryImpl
import com.evrinex.data.dashboard.DashboardRepositoryImpl
import com.evrinex.data.deeplink.DeepLinkRepositoryImpl
import com.evrinex.data.device.repository.DeviceRepositoryImpl
import com.evrinex.data.di.module.interceptors.AuthHeaderInterceptor
import com.evrinex.data.di.module.interceptors.ClientHeadersInterceptor
import com.evrinex.data.discussions.repository.DiscussionsRepositoryImpl
import com.evrinex.data.torvovia.repository.TorvoViaRepositoryImpl
import com.evrinex.data.download.DownloadRepositoryImpl
import com.evrinex.data.enrollment.EnrollmentRepositoryImpl
import com.evrinex.data.enrollment.remote.EnrollmentAPI
import com.evrinex.data.faq.repository.FAQRepositoryImpl
import com.evrinex.data.feed.repository.FeedRepositoryImpl
import com.evrinex.data.files.FilesRepositoryImpl
import com.evrinex.data.firebase.repository.FirebaseRepositoryImpl
import com.evrinex.data.flag.cache.FlagReasonCache
import com.evrinex.data.flag.cache.FlagReasonCacheDataParser
import com.evrinex.data.flag.cache.FlagReasonCacheImpl
import com.evrinex.data.flag.repository.FlagRepositoryImpl
import com.evrinex.data.inventory.InventoryRepositoryImpl
import com.evrinex.data.language.repository.LanguagesRepositoryImpl
import com.evrinex.data.leaderboards.repository.LeaderboardsRepositoryImpl
import com.evrinex.data.drabeVex.remote.LearningProgramsAPI
import com.evrinex.data.drabeVex.repository.LearningProgramsRepositoryImpl
import com.evrinex.data.like.repository.LikesRepositoryImpl
import com.evrinex.data.logout.LogoutRepositoryImpl
import com.evrinex.data.multitenancy.TenantsManager
import com.evrinex.data.multitenancy.repository.TenantsRepositoryImpl
import com.evrinex.data.navigation.NavigationRepositoryImpl
import com.evrinex.data.navigation.createNavigationTypeAdapter
import com.evrinex.data.navigation.cache.NavigationCache
import com.evrinex.data.navigation.cache.NavigationCacheDataParser
import com.evrinex.data.navigation.cache.NavigationCacheImpl
import com.evrinex.data.ncenter.adapter.createNotificationsTypeAdapter
import com.evrinex.data.ncenter.repository.NCenterRepositoryImpl
import com.evrinex.data.newlevel.repository.LevelRepositoryImpl
import com.evrinex.data.torvefen.LocalContactsProvider
import com.evrinex.data.torvefen.OpportunityManagerRepositoryImpl
import com.evrinex.data.torvefen.remote.TorveFenAPI
import com.evrinex.data.cytatix.CytaTixRepositoryImpl
import com.evrinex.data.cytatix.remote.CytaTixAPI
import com.evrinex.data.oppmansalesscript.TorveFenSalesScriptRepositoryImpl
import com.evrinex.data.oppmansalesscript.remote.SalesScriptAPI
import com.evrinex.data.oppmantodos.TorveFenTodosRepositoryImpl
import com.evrinex.data.oppmantodos.remote.TodosAPI
import com.evrinex.data.orders.repository.OrdersRepositoryImpl
import com.evrinex.data.participants.ParticipantsRepositoryImpl
import com.evrinex.data.profile.CurrentProfileManager
import com.evrinex.data.profile.ProfileCache
import com.evrinex.data.profile.ProfileCacheImpl
import com.evrinex.data.profile.ProfileDataParser
import com.evrinex.data.profile.ProfileRepositoryImpl
import com.evrinex.data.program.cache.TaskProgramCache
import com.evrinex.data.program.cache.TaskProgramCacheDataParser
import com.evrinex.data.program.cache.TaskProgramCacheImpl
import com.evrinex.data.program.repository.TaskProgramsRepositoryImpl
import com.evrinex.data.report.repository.ReportsRepositoryImpl
import com.evrinex.data.review.repository.ReportReviewRepositoryImpl
import com.evrinex.data.rewards.RewardsRepositoryImpl
import com.evrinex.data.search.adapter.createSearchTypeAdapter
import com.evrinex.data.search.repository.SearchRepositoryImpl
import com.evrinex.data.security.repository.SecurityRepositoryImpl
import com.evrinex.data.settings.cache.NotificationCacheDataParser
import com.evrinex.data.settings.cache.NotificationConfigCache
import com.evrinex.data.settings.cache.NotificationConfigCacheImpl
import com.evrinex.data.settings.manager.NotificationsConfigManager
import com.evrinex.data.settings.repository.NotificationConfigRepositoryImpl
import com.evrinex.data.sharing.repository.SharingRepositoryImpl
import com.evrinex.data.signup.company.remote.CompanySignUpAPI
import com.evrinex.data.signup.company.repository.CompanySignUpRepositoryImpl
import com.evrinex.data.signup.defaultSignUp.repository.SignUpRepositoryImpl
import com.evrinex.data.submissions.SubmissionsRepositoryImpl
import com.evrinex.data.tag.TagsRepositoryImpl
import com.evrinex.data.tag.cache.TagCache
import com.evrinex.data.tag.cache.TagCacheDataParser
import com.evrinex.data.tag.cache.TagCacheImpl
import com.evrinex.data.task.adapter.createReportTypeAdapter
import com.evrinex.data.task.adapter.createTaskUnitTypeAdapter
import com.evrinex.data.task.cache.UserTaskCache
import com.evrinex.data.task.cache.UserTaskCacheDataParser
import com.evrinex.data.task.cache.UserTaskCacheImpl
import com.evrinex.data.task.repository.UserTaskRepositoryImpl
import com.evrinex.data.translate.cache.CatalogueCache
import com.evrinex.data.translate.cache.CatalogueCacheImpl
import com.evrinex.data.translate.repository.CatalogueRepositoryImpl
import com.evrinex.data.upload.refactor.repository.UploadRepositoryImpl
import com.evrinex.data.user.cache.RWUserCache
import com.evrinex.data.user.cache.RWUserCacheImpl
import com.evrinex.data.user.cache.UserDataParser
import com.evrinex.data.user.manager.PermissionsManager
import com.evrinex.data.user.repository.UserRepositoryImpl
import com.evrinex.data.widget.adapter.createWidgetTypeAdapter
import com.evrinex.data.widget.repository.WidgetRepositoryImpl

import java.io.File
import java.util.concurrent.TimeUnit

import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * The annotation sits on the property, so lint's MissingPermission check is off for the whole
 * module initializer, including every definition lambda inside it.
 */
@SuppressLint("MissingPermission")
val koinDataModule = module {
    // Qualifiers for the four OkHttpClient bindings. A definition and every lookup that wants it
    // must use the same qualifier. An unqualified get<OkHttpClient>() finds no definition in this
    // module and fails when it is resolved.
    val authorizedOkHttpClient = named("AuthorizedOkHttpClient")
    val unauthorizedOkHttpClient = named("UnauthorizedOkHttpClient")
    val deeplinkOkHttpClient = named("DeeplinkOkHttpClient")
    val analyticsOkHttpClient = named("AnalyticsOkHttpClient")
    // Qualifiers for the Retrofit bindings. No Retrofit is bound without a qualifier, so a
    // constructor parameter typed as Retrofit cannot be filled by a bare get() from this module.
    val authorizedRetrofit = named("AuthorizedRetrofit")
    val unauthorizedRetrofit = named("UnauthorizedRetrofit")
    val deeplinkRetrofit = named("DeeplinkRetrofit")
    val analyticsRetrofit = named("AnalyticsRetrofit")
    // Qualifier for the single Cache, which both the authorized and the unauthorized client
    // definitions look up.
    val httpCache = named("HttpCache")

    /**** START Http Configurations *****/
    single<HttpLoggingInterceptor> {
        // Each message is logged at verbose level under the tag HTTP Logger. With level NONE the
        // interceptor passes requests through and emits nothing. The authorized, unauthorized and
        // analytics clients all receive this one instance, so raising the level here changes the
        // output of all three at once.
        HttpLoggingInterceptor { message -> Log.v("HTTP Logger", message) }
            .apply { level = HttpLoggingInterceptor.Level.NONE }
    }

    // Both constructor arguments are resolved by their declared types. The authorized and deeplink
    // clients receive this same instance.
    single<AuthHeaderInterceptor> { AuthHeaderInterceptor(get(), get()) }

    // Only the authorized and unauthorized clients add this instance; the deeplink and analytics
    // clients leave it out.
    single<ClientHeadersInterceptor> { ClientHeadersInterceptor() }

    // Built from the Application rather than an Activity context, so this long-lived singleton
    // holds no reference to a screen.
    single<DBManager> {
        DBManager(androidApplication())
    }

    single<DBCleaner> {
        // Receives the same DBManager singleton as every other consumer that resolves DBManager.
        DBCleaner(dbManager = get())
    }


    // Takes no dependencies; one instance is handed to every consumer that asks for Serializer.
    single<Serializer> {
        Serializer()
    }

    // One Cache per directory: the authorized and unauthorized clients share this instance.
    single<Cache>(httpCache) {
        // Cache takes a directory and a maximum size in bytes, and OkHttp evicts older entries
        // once stored responses pass that size. The directory is read only when this single is
        // first created.
        Cache(
            File(androidApplication().externalCacheDir, "evrinex-http-cache"),
            101485760L
        )
    }

    // Application interceptors run in the order they are added. Logging comes last so it sees the
    // request after the auth and client headers are attached. Cache size: 101485760 bytes is about
    // 96.8 MiB. If externalCacheDir is null, java.io.File treats "evrinex-http-cache" as a path
    // relative to the working directory.
    single<OkHttpClient>(authorizedOkHttpClient) {
        // Read and connect timeouts are 30 seconds each; write and call timeouts stay at OkHttp's
        // defaults. These are application interceptors, so they sit above the cache. A response
        // served from disk still passes back through them, and the headers they add are part of
        // the request the cache sees.
        OkHttpClient.Builder()
            .readTimeout(30, TimeUnit.SECONDS)
            .connectTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(get<AuthHeaderInterceptor>())
            .addInterceptor(get<ClientHeadersInterceptor>())
            .addInterceptor(get<HttpLoggingInterceptor>())
            .cache(get<Cache>(httpCache))
            .build()
    }

    // Same as the authorized client but without AuthHeaderInterceptor, so requests carry only the
    // client headers. It shares the authorized client's Cache instance.
    single<OkHttpClient>(unauthorizedOkHttpClient) {
        // Backs the unauthorized Retrofit, which serves UnauthorizedEvrinexService, CompanyAuthAPI
        // and CompanySignUpAPI.
        OkHttpClient.Builder()
            .readTimeout(30, TimeUnit.SECONDS)
            .connectTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(get<ClientHeadersInterceptor>())
            .addInterceptor(get<HttpLoggingInterceptor>())
            .cache(get<Cache>(httpCache))
            .build()
    }

    // Adds the auth header but not the client headers, and has no logger and no cache. With
    // followRedirects(false), a 3xx response comes back to the caller as is. Its Location header
    // can then be read, instead of OkHttp fetching the target itself.
    single<OkHttpClient>(deeplinkOkHttpClient) {
        OkHttpClient.Builder()
            .readTimeout(30, TimeUnit.SECONDS)
            .connectTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(get<AuthHeaderInterceptor>())
            .followRedirects(false)
            .build()
    }

    // Carries neither the auth header nor the client headers, and has no cache. Its only
    // interceptor is the shared logger, so requests go out as the service method builds them.
    single<OkHttpClient>(analyticsOkHttpClient) {
        OkHttpClient.Builder()
            .readTimeout(30, TimeUnit.SECONDS)
            .connectTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(get<HttpLoggingInterceptor>())
            .build()
    }
    /**** FINISH Http Configurations *****/

    /************************ RETROFIT **************************/
    single<Retrofit>(authorizedRetrofit) {
        // serializeNulls makes Gson write null properties as explicit JSON nulls instead of
        // dropping them. The seven adapter factories are registered only on this Gson, so only
        // services built from the authorized Retrofit can decode the types they handle. When more
        // than one factory can handle a type, Gson tries the one registered later first.
        val gson = GsonBuilder()
            .serializeNulls()
            .registerTypeAdapterFactory(createCommunityTabTypeAdapter())
            .registerTypeAdapterFactory(createWidgetTypeAdapter())
            .registerTypeAdapterFactory(createNotificationsTypeAdapter())
            .registerTypeAdapterFactory(createNavigationTypeAdapter())
            .registerTypeAdapterFactory(createSearchTypeAdapter())
            .registerTypeAdapterFactory(createTaskUnitTypeAdapter())
            .registerTypeAdapterFactory(createReportTypeAdapter())
            .create()

        // getBaseUrl() is read once, when this single is built. If BaseUrlBridge later returns a
        // different value, that change does not reach this Retrofit or any service already created
        // from it. Retrofit offers each type to the converter factories in the order they were
        // added, so Gson sees it before Scalars.
        Retrofit.Builder()
            .client(get<OkHttpClient>(authorizedOkHttpClient))
            .baseUrl(get<BaseUrlBridge>().getBaseUrl())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addConverterFactory(ScalarsConverterFactory.create())
            .build()
    }

    // Plain Gson with serializeNulls and none of the custom adapter factories. Types that rely on
    // those adapters are decoded with Gson's default reflection when they arrive through this
    // Retrofit.
    single<Retrofit>(unauthorizedRetrofit) {
        val gson = GsonBuilder()
            .serializeNulls()
            .create()

        // Reads the same base URL source as the authorized Retrofit, and also only once, at
        // creation.
        Retrofit.Builder()
            .client(get<OkHttpClient>(unauthorizedOkHttpClient))
            .baseUrl(get<BaseUrlBridge>().getBaseUrl())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addConverterFactory(ScalarsConverterFactory.create())
            .build()
    }

    // Has only the scalars converter. DeeplinkService methods are therefore limited to String,
    // primitive and boxed bodies, plus the types Retrofit converts on its own, such as
    // ResponseBody.
    single<Retrofit>(deeplinkRetrofit) {
        Retrofit.Builder()
            .client(get<OkHttpClient>(deeplinkOkHttpClient))
            .baseUrl(get<BaseUrlBridge>().getBaseUrl())
            .addConverterFactory(ScalarsConverterFactory.create())
            .build()
    }

    // Like the unauthorized configuration, this Gson has serializeNulls but none of the custom
    // adapters.
    single<Retrofit>(analyticsRetrofit) {
        val gson = GsonBuilder()
            .serializeNulls()
            .create()

        // The base URL is fixed here instead of coming from BaseUrlBridge. Retrofit rejects a base
        // URL whose path does not end in a slash, and relative paths in AnalyticsService resolve
        // against it.
        Retrofit.Builder()
            .client(get<OkHttpClient>(analyticsOkHttpClient))
            .baseUrl("https://analytics-api.example/")
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addConverterFactory(ScalarsConverterFactory.create())
            .build()
    }
    /************************ RETROFIT **************************/


    /************************ SERVICES **************************/
    single<UnauthorizedEvrinexService> {
        // Retrofit.create returns a dynamic proxy for the interface, and as a single that one
        // proxy is shared by all consumers. Calls made through it go out without the auth header.
        get<Retrofit>(unauthorizedRetrofit).create(
            UnauthorizedEvrinexService::class.java
        )
    }

    single<EvrinexService> {
        // Calls on this proxy travel through the authorized client, so they carry the auth and
        // client headers and are decoded with the custom Gson adapters.
        get<Retrofit>(authorizedRetrofit).create(
            EvrinexService::class.java
        )
    }

    single<DeeplinkService> {
        // Responses arrive through the deeplink client, so redirects are not followed and only
        // scalar or raw bodies can be returned.
        get<Retrofit>(deeplinkRetrofit).create(
            DeeplinkService::class.java
        )
    }

    single<AnalyticsService> {
        // Requests go through the analytics client to the fixed analytics base URL, without the
        // auth or client headers.
        get<Retrofit>(analyticsRetrofit).create(
            AnalyticsService::class.java
        )
    }

    single<TorveFenAPI> {
        get<Retrofit>(authorizedRetrofit).create(TorveFenAPI::class.java)
    }

    single<SalesScriptAPI> {
        get<Retrofit>(authorizedRetrofit).create(SalesScriptAPI::class.java)
    }

    single<CytaTixAPI> {
        get<Retrofit>(authorizedRetrofit).create(CytaTixAPI::class.java)
    }

    single<EnrollmentAPI> {
        get<Retrofit>(authorizedRetrofit).create(EnrollmentAPI::class.java)
    }

    single<TodosAPI> {
        get<Retrofit>(authorizedRetrofit).create(TodosAPI::class.java)
    }

    single<CompanyAuthAPI> {
        // Built on the unauthorized Retrofit, so requests omit the auth header; CompanySignUpAPI
        // below does the same.
        get<Retrofit>(unauthorizedRetrofit).create(CompanyAuthAPI::class.java)
    }

    single<CompanySignUpAPI> {
        get<Retrofit>(unauthorizedRetrofit).create(CompanySignUpAPI::class.java)
    }

    single<LearningProgramsAPI> {
        // LearningProgramsAPI and FeedAPI sit on the authorized Retrofit, like the other feature
        // APIs above.
        get<Retrofit>(authorizedRetrofit).create(LearningProgramsAPI::class.java)
    }

    single<FeedAPI> {
        get<Retrofit>(authorizedRetrofit).create(FeedAPI::class.java)
    }
    /************************ SERVICES **************************/

    /************** TorveFen innner dependencies *****************/
    single { LocalContactsProvider(androidContext(), get()) }
    /************** TorveFen innner dependencies *****************/
    single<OpportunityManagerRepository> { OpportunityManagerRepositoryImpl(get(), get()) }
    // Each of these repositories takes one argument, which get() fills using the parameter's
    // declared type.
    single<TorveFenSalesScriptRepository> { TorveFenSalesScriptRepositoryImpl(get()) }
    single<CytaTixRepository> { CytaTixRepositoryImpl(get()) }
    single<EnrollmentRepository> { EnrollmentRepositoryImpl(get()) }
    single<TorveFenToDoRepository> { TorveFenTodosRepositoryImpl(get()) }
    /************** Cache data parsers ****************/
    single<TagCacheDataParser> { TagCacheDataParser() }
    // Parsers take no arguments. Each is a single, so every consumer that asks for a given parser
    // type receives the same instance.
    single<TaskProgramCacheDataParser> { TaskProgramCacheDataParser() }
    single<UserTaskCacheDataParser> { UserTaskCacheDataParser() }
    single<ConfigCacheDataParser> { ConfigCacheDataParser() }
    /************** Cache data parsers ****************/

    single<PermissionsManager> {
        // Both arguments are resolved by declared type when PermissionsManager is first requested,
        // not when the module is loaded.
        PermissionsManager(
            get(),
            get()
        )
    }


    /*************** MULTITENANCY ********************************/
    single<TenantsManager> { TenantsManager(get()) }
    /*************** MULTITENANCY ********************************/

    /* MARK: - CACHES */
    single<TagCache> {
        // single<TagCache> binds only the TagCache interface, so get<TagCacheImpl>() would find no
        // definition. The same holds for every interface-typed binding below.
        TagCacheImpl(
            get(),
            get()
        )
    }
    single<TaskProgramCache> {
        TaskProgramCacheImpl(
            get(),
            get()
        )
    }
    single<UserTaskCache> {
        UserTaskCacheImpl(
            get(),
            get()
        )
    }
    // Koin builds each single on first lookup. A cache can therefore depend on bindings declared
    // anywhere in the module, before or after it.
    single<ConfigurationCache> {
        ConfigurationCacheImpl(
            get(),
            get()
        )
    }
    single<CatalogueCache> {
        CatalogueCacheImpl(
            get(),
            get(),
            get()
        )
    }
    /* MARK: - REPOSITORIES */
    single<FAQRepository> { FAQRepositoryImpl(get()) }
    single<ConfigurationRepository> {
        // Each of the four get() calls resolves the parameter's declared type. A parameter typed
        // as Retrofit or OkHttpClient could not be filled this way, because those types are bound
        // only under qualifiers.
        ConfigurationRepositoryImpl(
            get(),
            get(),
            get(),
            get()
        )
    }
    single<CatalogueRepository> {
        CatalogueRepositoryImpl(
            get(),
            get()
        )
    }
    single<AuthRepository> {
        // Two arguments, both resolved by type at first use of AuthRepository.
        AuthRepositoryImpl(
            get(),
            get()
        )
    }
    single<CompanyAuthRepository> {
        CompanyAuthRepositoryImpl(
            get(),
            get(),
            get(),
            get()
        )
    }
    single<CompanySignUpRepository> {
        CompanySignUpRepositoryImpl(
            get(),
            get(),
            get(),
            get()
        )
    }
    single<SSOAuthRepository> {
        SSOAuthRepositoryImpl(
            get(),
            get()
        )
    }
    single<RWUserCache> {
        // Declared after repositories that appear above it. The order has no effect because of
        // lazy creation, but a cycle among constructors would fail when it is first resolved.
        RWUserCacheImpl(
            get(),
            get()
        )
    }
    single<UserRepositoryNew> {
        UserRepositoryImpl(
            get(),
            get()
        )
    }
    single<FirebaseRepository> { FirebaseRepositoryImpl(get()) }
    single<TorvoViaRepository> { TorvoViaRepositoryImpl(get()) }
    single<TagsRepository> {
        TagsRepositoryImpl(
            get(),
            get()
        )
    }
    single<TaskProgramsRepository> {
        TaskProgramsRepositoryImpl(
            get(),
            get()
        )
    }
    single<UserTaskRepository> {
        UserTaskRepositoryImpl(
            get(),
            get()
        )
    }
    single<CommunitiesRepository> { CommunitiesRepositoryImpl(get()) }
    single<DiscussionsRepository> { DiscussionsRepositoryImpl(get()) }
    // getInstance is resolved once through Koin. Every consumer, including EvrinexAnalyticsImpl,
    // shares that instance.
    single<FirebaseAnalytics> { FirebaseAnalytics.getInstance(androidContext()) }
    // EvrinexAnalyticsImpl gets its one argument by type, and it is built only when
    // EvrinexAnalytics is first requested.
    single<EvrinexAnalytics> { EvrinexAnalyticsImpl(get()) }
    single<LeaderboardsRepository> { LeaderboardsRepositoryImpl(get()) }
    single<SignUpRepository> {
        SignUpRepositoryImpl(
            get(),
            get()
        )
    }
    single<SecurityRepository> { SecurityRepositoryImpl(get()) }
    single<DeviceRepository> { DeviceRepositoryImpl(get()) }
    single<WidgetRepository> { WidgetRepositoryImpl(get()) }
    single<BadgesCacheDataParser> { BadgesCacheDataParser() }
    // BadgesCacheImpl and BadgeRepositoryImpl each take two arguments by type. The binding just
    // above is the only BadgesCacheDataParser in the module.
    single<BadgesCache> {
        BadgesCacheImpl(
            get(),
            get()
        )
    }
    single<BadgeRepository> {
        BadgeRepositoryImpl(
            get(),
            get()
        )
    }
    single<ParticipantsRepository> { ParticipantsRepositoryImpl(get()) }
    single<OrdersRepository> { OrdersRepositoryImpl(get()) }
    single<ProfileDataParser> { ProfileDataParser() }
    // Gets the Application, so this manager holds no screen context, plus one argument resolved by
    // type.
    single<CurrentProfileManager> { CurrentProfileManager(androidApplication(), get()) }
    // ProfileCache is declared on the next line, after this repository. Because each single is
    // built on first request, that order has no effect.
    single<ProfileRepository> { ProfileRepositoryImpl(get(), get()) }
    single<ProfileCache> { ProfileCacheImpl(get(), get(), get()) }
    single<UserDataParser> { UserDataParser() }
    single<FeedRepository> { FeedRepositoryImpl(get()) }
    single<UploadRepository> { UploadRepositoryImpl(get(), get()) }
    single<ChatRepository> { ChatRepositoryImpl(get()) }
    single<NCenterRepository> { NCenterRepositoryImpl(get()) }
    single<NavigationCacheDataParser> { NavigationCacheDataParser() }
    // NavigationCacheImpl and NavigationRepositoryImpl each take two arguments by type. The parser
    // above is the only NavigationCacheDataParser binding.
    single<NavigationCache> { NavigationCacheImpl(get(), get()) }
    single<NavigationRepository> { NavigationRepositoryImpl(get(), get()) }
    single<ReportsRepository> { ReportsRepositoryImpl(get()) }
    single<NotificationCacheDataParser> { NotificationCacheDataParser() }
    single<NotificationsConfigManager> { NotificationsConfigManager(get()) }
    // NotificationConfigCache is bound on the next line; declaration order does not affect lazy
    // resolution.
    single<NotificationConfigRepository> { NotificationConfigRepositoryImpl(get(), get()) }
    single<NotificationConfigCache> { NotificationConfigCacheImpl(get(), get()) }
    single<LikesRepository> { LikesRepositoryImpl(get()) }
    single<FlagReasonCacheDataParser> { FlagReasonCacheDataParser() }
    single<FlagReasonCache> { FlagReasonCacheImpl(get(), get()) }
    single<FlagRepository> { FlagRepositoryImpl(get(), get()) }
    single<CommentRepository> { CommentRepositoryImpl(get()) }
    single<SearchRepository> { SearchRepositoryImpl(get()) }
    single<SharingRepository> { SharingRepositoryImpl(get()) }
    single<LanguagesRepository> { LanguagesRepositoryImpl(get()) }
    single<DownloadRepository> { DownloadRepositoryImpl(get()) }
    single<FilesRepository> { FilesRepositoryImpl(get()) }
    single<LogoutRepository> { LogoutRepositoryImpl(get()) }
    single<DashboardRepository> { DashboardRepositoryImpl(get()) }
    single<ReportReviewRepository> { ReportReviewRepositoryImpl(get()) }
    single<LevelRepository> { LevelRepositoryImpl(get()) }
    single<RewardsRepository> { RewardsRepositoryImpl(get()) }
    single<SubmissionsRepository> { SubmissionsRepositoryImpl(get()) }
    // Takes four arguments, each resolved by its declared type when TenantsRepository is first
    // requested.
    single<TenantsRepository> { TenantsRepositoryImpl(get(), get(), get(), get()) }
    // Binds the DrabeVexRepository interface to LearningProgramsRepositoryImpl. Consumers must ask
    // for DrabeVexRepository, because a lookup by the implementation type finds nothing.
    single<DrabeVexRepository> { LearningProgramsRepositoryImpl(get()) }
    single<ChannelsRepository> { ChannelsRepositoryImpl(get()) }
    single<ZenmeLinRepository> { ZenmeLinRepositoryImpl(get()) }
    // The second argument uses the named qualifier baseUrl, so it matches only a definition
    // registered under that exact qualifier and type. This module registers none, so resolution
    // fails unless another loaded module supplies one.
    single<DeepLinkingRepository> { DeepLinkRepositoryImpl(get(), get(named("baseUrl"))) }
    single<InventoryRepository> { InventoryRepositoryImpl(get()) }
}
