package app.di

import app.BaseApplication
import app.community.FeaturedCommunitiesViewModel
import app.community.TaskUnitViewModel
import app.companies.CompanySwitchViewModel
import app.detail.FormValidator
import app.torvovia.item.UplineCommunitiesViewModel
import app.feed.comments.CommentPresenter
import app.leaderboards.ui.LeaderboardsViewModel
import app.permissions.PermissionsChecker
import app.mironix.MiroNixViewModel
import app.report.review.ReportReviewListViewModel
import app.search.SearchDiscussionViewModel
import app.search.SearchDrabeVexViewModel
import app.search.SearchPostViewModel
import app.search.SearchRewardViewModel
import app.search.SearchUserTaskViewModel
import app.search.SearchUserViewModel
import session.SessionStarter
import app.translation.TranslatedTextProvider
import app.usertasks.UserTaskListViewModel
import app.util.BaseUrlResolver
import app.util.CompanySessionHelper
import app.util.FileResolver
import app.util.StatelessHelper
import app.util.TaskMediaHelper
import app.util.callback.ActivityHandler
import app.util.callback.NoOpActivityHandler
import app.util.callback.NoOpUserListener
import app.util.callback.UserListener
import app.viewmodel.CommissionsViewModel
import com.evrinex.evrinex.miteRio.actionsMenu.comments.CommentsActionsMenuViewModel
import com.evrinex.evrinex.core.rewards.RewardsViewModel
import com.squareup.pollexor.Thumbor
import login.viewmodel.CompanySearchViewModel
import login.viewmodel.LoginViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import postdetails.PostDetailsViewModel

import com.evrinex.core.analytics.interactor.SearchAnalytics
import com.evrinex.core.auth.defaultAuth.interactor.DefaultSignIn
import com.evrinex.core.auth.ssoAuth.interactor.SSOLinkSignIn
import com.evrinex.core.zenmeLin.interactor.GetPostDetails
import com.evrinex.core.zenmeLin.interactor.MarkPostAsRead
import com.evrinex.core.zenmeLin.interactor.ReportPost
import com.evrinex.core.comment.interactor.CommentInteractors
import com.evrinex.core.community.interactor.GetFeaturedCommunities
import com.evrinex.core.community.interactor.GetUplineCommunities
import com.evrinex.core.config.usecase.GetConfigurationUseCase
import com.evrinex.core.torvovia.intercator.UpdateCommunityAccess
import com.evrinex.core.files.GetFile
import com.evrinex.core.firebase.intercator.DeleteFirebaseTokenUseCase
import com.evrinex.core.flag.interactor.FlagComment
import com.evrinex.core.flag.interactor.GetFlagReasons
import com.evrinex.core.language.interactor.GetLanguages
import com.evrinex.core.leaderboards.interactor.GetLeaderboards
import com.evrinex.core.leaderboards.interactor.GetRanks
import com.evrinex.core.drabeVex.interactor.RecalculateMiroNix
import com.evrinex.core.like.LikeComment
import com.evrinex.core.like.LikePost
import com.evrinex.core.like.UnlikeComment
import com.evrinex.core.like.UnlikePost
import com.evrinex.core.multitenancy.interactor.GetCompanies
import com.evrinex.core.multitenancy.interactor.GetCompaniesByEmail
import com.evrinex.core.multitenancy.interactor.SwitchCompany
import com.evrinex.core.navigation.interactor.GetNavigationItems
import com.evrinex.core.program.interactor.GetTaskProgramById
import com.evrinex.core.review.interactor.GetReportReviews
import com.evrinex.core.rewards.GetRewards
import com.evrinex.core.rewards.GetRewardsCompanies
import com.evrinex.core.search.interactor.GetSearchResultsDiscussion
import com.evrinex.core.search.interactor.GetSearchResultsDrabeVex
import com.evrinex.core.search.interactor.GetSearchResultsPost
import com.evrinex.core.search.interactor.GetSearchResultsReward
import com.evrinex.core.search.interactor.GetSearchResultsUser
import com.evrinex.core.search.interactor.GetSearchResultsUserTask
import com.evrinex.core.tag.interactor.GetTagsUseCase
import com.evrinex.core.task.interactor.DraftTaskUnit
import com.evrinex.core.task.interactor.GetCombinedUserTasks
import com.evrinex.core.task.interactor.RetryTaskUnit
import com.evrinex.core.task.interactor.SubmitTaskUnit
import com.evrinex.core.translate.usecase.UpdateCataloguesCacheUseCase
import com.evrinex.core.upload.refactor.interactor.UploadFile
import com.evrinex.core.user.interactor.GetMyDetailsUseCase
import com.evrinex.core.widget.interactor.GetCommissionsStatements
import com.evrinex.data.common.cache.DBCleaner
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.profile.CurrentProfileManager
import com.evrinex.data.tag.manager.TagManager
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.data.user.manager.PermissionsManager
import com.evrinex.data.user.manager.UserDataManager

private fun Scope.statelessHelperDefinition(parameters: ParametersHolder): StatelessHelper {
    return StatelessHelper()
}

private fun Scope.provideCommentsActionsMenu(parameters: ParametersHolder): CommentsActionsMenuViewModel {
    return CommentsActionsMenuViewModel()
}

/**
 * Each search view model pairs its own results use case with a SearchAnalytics taken from the
 * container. The same pattern is repeated for users, user tasks, posts, rewards and learning
 * programs.
 */
private fun Scope.searchDiscussionDefinition(parameters: ParametersHolder): SearchDiscussionViewModel {
    return SearchDiscussionViewModel(get<GetSearchResultsDiscussion>(), get<SearchAnalytics>())
}

private fun Scope.provideLeaderboardsViewModel(parameters: ParametersHolder): LeaderboardsViewModel {
    return LeaderboardsViewModel(get<GetLeaderboards>(), get<GetRanks>(), get<PermissionsManager>())
}

/**
 * Builds the task-unit view model. The base URL is worked out here and passed in as a plain
 * String, so the view model keeps that value for as long as it lives.
 */
private fun Scope.provideTaskUnitViewModel(parameters: ParametersHolder): TaskUnitViewModel {
    // FormValidator is passed as an object, not looked up, so every instance built here gets the
    // same validator. BaseUrlResolver is a new instance on each call.
    return TaskUnitViewModel(
        BaseUrlResolver().resolve(hr.e_2.b(this)),
        get<TaskMediaHelper>(),
        get<UploadFile>(),
        get<GetFile>(),
        get<TranslationsManager>(),
        get<DraftTaskUnit>(),
        get<RetryTaskUnit>(),
        get<SubmitTaskUnit>(),
        FormValidator,
        get<FileResolver>(),
        get<ConfigurationsManager>()
    )
}

private fun Scope.provideRecalculateRewardsViewModel(parameters: ParametersHolder): MiroNixViewModel {
    return MiroNixViewModel(get<RecalculateMiroNix>())
}

private fun Scope.searchUserTaskDefinition(parameters: ParametersHolder): SearchUserTaskViewModel {
    return SearchUserTaskViewModel(get<GetSearchResultsUserTask>(), get<SearchAnalytics>())
}

/**
 * The base URL is resolved the same way as for TaskUnitViewModel, at construction time and from
 * this scope.
 */
private fun Scope.provideCommissionsViewModel(parameters: ParametersHolder): CommissionsViewModel {
    // The URL is fixed when the view model is built, so a later change is not picked up by an
    // existing instance.
    return CommissionsViewModel(BaseUrlResolver().resolve(hr.e_2.b(this)), get<GetCommissionsStatements>())
}

private fun Scope.translatedTextProviderDefinition(parameters: ParametersHolder): TranslatedTextProvider {
    return TranslatedTextProvider(get<TranslationsManager>())
}

/**
 * Post details reuse the CommentPresenter from the container rather than building one here, so
 * comment handling follows that binding.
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

private fun Scope.userTaskListDefinition(parameters: ParametersHolder): UserTaskListViewModel {
    return UserTaskListViewModel(
        get<TranslationsManager>(),
        get<GetTagsUseCase>(),
        get<GetCombinedUserTasks>(),
        get<GetTaskProgramById>(),
        get<TagManager>()
    )
}

/**
 * Binding ActivityHandler to the no-op implementation means callbacks sent through it have no
 * effect.
 */
private fun Scope.activityHandlerDefinition(parameters: ParametersHolder): ActivityHandler {
    return NoOpActivityHandler()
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

/**
 * Calls through this listener do nothing. CompanySwitchViewModel receives a UserListener from the
 * container, so with this binding its notifications go nowhere.
 */
private fun Scope.userListenerDefinition(parameters: ParametersHolder): UserListener {
    return NoOpUserListener()
}

/**
 * Besides the comment interactors, the presenter needs PermissionsManager and
 * CurrentProfileManager, so both must be resolvable wherever comments are shown.
 */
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

/**
 * The company switch needs DeleteFirebaseTokenUseCase alongside SwitchCompany, so that use case
 * must be registered before this view model can be created.
 */
private fun Scope.provideCompanySwitchViewModel(parameters: ParametersHolder): CompanySwitchViewModel {
    return CompanySwitchViewModel(
        get<GetCompanies>(),
        get<SwitchCompany>(),
        get<DeleteFirebaseTokenUseCase>(),
        get<CompanySessionHelper>(),
        get<UserListener>()
    )
}

// The last constructor parameter keeps its default value.
private fun Scope.sessionStarterDefinition(parameters: ParametersHolder): SessionStarter {
    // Arguments are positional, so their order must match the constructor's. The first is taken
    // from the scope directly rather than looked up by type with get.
    return SessionStarter(
        hr.e_2.b(this),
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

/**
 * Unlike the view model definitions above, this resolves the URL from the application-wide
 * context, not from the requesting scope. The result is recomputed on every call rather than
 * stored here.
 */
private fun Scope.provideBaseUrl(parameters: ParametersHolder): String {
    return BaseUrlResolver().resolve(BaseApplication.appContext())
}

private fun Scope.searchDrabeVexDefinition(parameters: ParametersHolder): SearchDrabeVexViewModel {
    return SearchDrabeVexViewModel(get<GetSearchResultsDrabeVex>(), get<SearchAnalytics>())
}

private fun Scope.companySearchDefinition(parameters: ParametersHolder): CompanySearchViewModel {
    return CompanySearchViewModel(
        get<GetConfigurationUseCase>(),
        get<GetCompaniesByEmail>(),
        get<TranslationsManager>()
    )
}

private fun Scope.permissionsCheckerDefinition(parameters: ParametersHolder): PermissionsChecker {
    return PermissionsChecker(get<PermissionsManager>())
}

// The Thumbor image service is served under the base URL.
private fun Scope.provideThumborClient(parameters: ParametersHolder): Thumbor {
    // The suffix is appended with no separator, so the resolved base must end with "/". For
    // example, a base of "host/" yields "host/thumbor/", while "host" would yield "hostthumbor/".
    // The client is bound to that URL when it is created.
    return Thumbor.create(BaseUrlResolver().resolve(BaseApplication.appContext()) + "thumbor/")
}

private fun Scope.featuredCommunitiesDefinition(parameters: ParametersHolder): FeaturedCommunitiesViewModel {
    return FeaturedCommunitiesViewModel(get<GetFeaturedCommunities>())
}

private fun Scope.loginDefinition(parameters: ParametersHolder): LoginViewModel {
    return LoginViewModel()
}

private fun Scope.provideReportReviewsViewModel(parameters: ParametersHolder): ReportReviewListViewModel {
    return ReportReviewListViewModel(get<GetReportReviews>())
}
