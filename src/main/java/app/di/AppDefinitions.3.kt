package app.di

import app.comment.CommentPreviewViewModel
import app.discussion.DiscussionViewModel2
import app.lesson.task.LessonTaskViewModel
import app.lessonconfig.LessonDefaults
import app.permissions.PermissionAwareViewModel
import app.search.SearchCommunityViewModel
import app.search.SearchDocumentViewModel
import app.search.SearchFaqViewModel
import app.text.LocalizedTextProvider
import app.util.BaseUrlResolver
import app.util.ContextConfigProvider
import app.util.FileResolver
import app.util.TranslatedTextFormatter
import com.evrinex.core.analytics.interactor.SearchAnalytics
import com.evrinex.core.comment.interactor.CommentInteractors
import com.evrinex.core.discussions.interactor.GetDiscussionById
import com.evrinex.core.discussions.interactor.MarkDiscussionAsRead
import com.evrinex.core.files.GetFile
import com.evrinex.core.flag.interactor.FlagDiscussion
import com.evrinex.core.flag.interactor.GetFlagReasons
import com.evrinex.core.flag.interactor.UnFlagDiscussion
import com.evrinex.core.drabeVex.interactor.GetLessonDetails
import com.evrinex.core.drabeVex.interactor.LessonStartAttempt
import com.evrinex.core.drabeVex.interactor.RetakeLesson
import com.evrinex.core.drabeVex.interactor.StartLesson
import com.evrinex.core.drabeVex.interactor.SubmitLesson
import com.evrinex.core.like.LikeDiscussion
import com.evrinex.core.like.UnlikeDiscussion
import com.evrinex.core.torvefen.interactor.GetPdfStream
import com.evrinex.core.search.interactor.GetSearchResultsCommunity
import com.evrinex.core.search.interactor.GetSearchResultsDocument
import com.evrinex.core.search.interactor.GetSearchResultsFAQ
import com.evrinex.core.upload.refactor.interactor.UploadFile
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.data.user.manager.PermissionsManager
import com.evrinex.evrinex.bundleDrabeVex.lesson.filePreview.FilePreviewViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * No builder reads its ParametersHolder; every dependency comes from the scope. A missing
 * definition makes scope.get throw when the builder runs, not when the module is loaded.
 */
object AppDefinitions {

    // ─── Core ViewModels ───────────────────────────────────────────

    private fun documentSearchViewModel(scope: Scope, params: ParametersHolder) = SearchDocumentViewModel(
        getSearchDocument = scope.get<GetSearchResultsDocument>(),
        searchAnalytics = scope.get<SearchAnalytics>()
    )
    /**
     * Like the document and FAQ builders, this pairs its own search interactor with the
     * SearchAnalytics definition in the same scope.
     */
    private fun communitySearchViewModel(scope: Scope, params: ParametersHolder) = SearchCommunityViewModel(
        getSearchCommunity = scope.get<GetSearchResultsCommunity>(),
        searchAnalytics = scope.get<SearchAnalytics>()
    )

    private fun faqSearchViewModel(scope: Scope, params: ParametersHolder) = SearchFaqViewModel(
        getSearchFaq = scope.get<GetSearchResultsFAQ>(),
        searchAnalytics = scope.get<SearchAnalytics>()
    )

    private fun discussionViewModel(scope: Scope, params: ParametersHolder) = DiscussionViewModel2(
        permissionsManager = scope.get<PermissionsManager>(),
        getDiscussion = scope.get<GetDiscussionById>(),
        getFlagReasons = scope.get<GetFlagReasons>(),
        flagPost = scope.get<FlagDiscussion>(),
        unflagPost = scope.get<UnFlagDiscussion>(),
        likePost = scope.get<LikeDiscussion>(),
        unlikePost = scope.get<UnlikeDiscussion>(),
        markAsRead = scope.get<MarkDiscussionAsRead>()
    )

    private fun commentViewModel(scope: Scope, params: ParametersHolder) = CommentPreviewViewModel(
        permissionsManager = scope.get<PermissionsManager>(),
        commentInteractors = scope.get<CommentInteractors>(),
    )

    /**
     * Arguments are positional, so their order must track the constructor exactly. LessonDefaults
     * is passed as the object itself rather than resolved from the scope. The String is looked up
     * under the "baseUrl" qualifier, so a String registered without that name will not satisfy it.
     */
    private fun lessonViewModel(scope: Scope, params: ParametersHolder) = LessonTaskViewModel(
        scope.get<StartLesson>(),
        scope.get<SubmitLesson>(),
        scope.get<RetakeLesson>(),
        scope.get<GetLessonDetails>(),
        scope.get<LessonStartAttempt>(),
        scope.get<String>(named("baseUrl")),
        scope.get<BaseUrlResolver>(),
        scope.get<UploadFile>(),
        scope.get<GetFile>(),
        scope.get<TranslationsManager>(),
        LessonDefaults,
        scope.get<FileResolver>(),
        scope.get<ConfigurationsManager>()
    )

    /**
     * This uses the same "baseUrl" qualifier as lessonViewModel, so both receive whatever single
     * String is bound under that name.
     */
    private fun filePreviewViewModel(scope: Scope, params: ParametersHolder) = FilePreviewViewModel(
        scope.get<GetPdfStream>(),
        scope.get<ConfigurationsManager>(),
        scope.get<String>(named("baseUrl"))
    )

    private fun permissionAwareViewModel(scope: Scope, params: ParametersHolder) = PermissionAwareViewModel(
        scope.get<TranslationsManager>(),
        scope.get<PermissionsManager>()
    )

    // ─── Factories ─────────────────────────────────────────────────

    private fun localizedTextProvider(scope: Scope, params: ParametersHolder) = LocalizedTextProvider(
        scope.get<TranslationsManager>(),
        scope.get<ConfigurationsManager>()
    )

    /**
     * This takes the same two managers as localizedTextProvider but in the opposite order, because
     * each constructor is called positionally.
     */
    private fun translatedTextFormatter(scope: Scope, params: ParametersHolder) = TranslatedTextFormatter(
        scope.get<ConfigurationsManager>(),
        scope.get<TranslationsManager>()
    )

    /**
     * androidContext() resolves only if the Koin application was started with an Android context;
     * otherwise this lookup throws.
     */
    private fun contextConfigProvider(scope: Scope, params: ParametersHolder) = ContextConfigProvider(
        scope.androidContext(),
        scope.get<ConfigurationsManager>()
    )

    // ─── Composition ───────────────────────────────────────────────

    private val appModule = module { configureModule(this) }

    /**
     * appModule is created once, when the object is first initialized, so every call returns that
     * same module instance.
     */
    fun getModule() = appModule
}
