/*
 * Keeps a paged feed of posts for a view and publishes each change as a FeedState through
 * companiesLiveData, with the company filter list published through channelsLiveData. The working
 * list is feedToShow, which all loads, likes, flags and edits change in place; every publish sends
 * a copy of it. loadInitialData must run first, since it fills flagReasons, companies and the
 * first page, and it sets nextPageUrl, which loadNextPage and a change of company selection then
 * use. Network calls run in viewModelScope, and their results are mapped from ExecutionResult into
 * Loaded, NoData or Error states.
 */
package app.zenmelin

import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.mediapicker.BaseViewModel
import app.util.SingleLiveEvent
import com.evrinex.core.zenmeLin.interactor.GetChannelsFeed
import com.evrinex.core.zenmeLin.interactor.ReportPost
import com.evrinex.core.zenmeLin.model.FeedResponse
import com.evrinex.core.zenmeLin.model.Post
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.feed.interactor.GetFeedCompanies
import com.evrinex.core.flag.interactor.GetFlagReasons
import com.evrinex.core.flag.model.FlagBody
import com.evrinex.core.flag.model.FlagReason
import com.evrinex.core.like.LikePost
import com.evrinex.core.like.UnlikePost
import com.evrinex.core.multitenancy.model.Company
import com.evrinex.data.user.manager.PermissionsManager
import com.evrinex.evrinex.miteRio.model.FeedUIModel
import com.evrinex.evrinex.miteRio.model.FeedUIModel.FeedItem
import com.evrinex.evrinex.miteRio.model.FeedUIModel.Report
import com.evrinex.evrinex.miteRio.model.createFeedItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import android.os.Bundle
import zenmelin.ZenmeLinFilter
import zenmelin.FeedState
import zenmelin.ZenmeLinFilterState

class ZenmeLinViewModel(
    private val getFeedCompanies: GetFeedCompanies,
    private val getChannelsFeed: GetChannelsFeed,
    private val likePost: LikePost,
    private val unlikePost: UnlikePost,
    private val getFlagReasons: GetFlagReasons,
    private val reportPost: ReportPost,
    private val permissionsManager: PermissionsManager
) : BaseViewModel() {
    /**
     * Filled only by getCompanies; selectCompanies changes the selected flag on these same
     * objects.
     */
    var companies: List<ZenmeLinFilter> = listOf()
        private set

    val flagReasons = mutableListOf<FlagReason>()

    private val _companiesLiveData = SingleLiveEvent<FeedState>()
    val companiesLiveData: LiveData<FeedState> = _companiesLiveData

    private val _channelsLiveData = SingleLiveEvent<ZenmeLinFilterState>()
    val channelsLiveData: LiveData<ZenmeLinFilterState> = _channelsLiveData

    val navigationEvent = SingleLiveEvent<Bundle>()

    /**
     * The cursor for paging, set from each response's nextUrl in appendFeed; null means no further
     * page may be requested.
     */
    private var nextPageUrl: String? = null
    private var loadFeedJob: Job? = null
    private var loadNextPageJob: Job? = null

    private val feedToShow = mutableListOf<FeedUIModel>()

    private val selectedCompanies = mutableListOf<String>()

    /**
     * Lazy, so the permission is read on first use and then kept for the life of this view model.
     */
    private val canLike by lazy { permissionsManager.isCanReadPostRate() }
    private val canReadPost by lazy { permissionsManager.isCanLikePost() }
    private val isEnableComments by lazy { permissionsManager.isCommentsEnabled(false) }
    private val isFlagEnable by lazy { permissionsManager.isFlagEnable() }

    fun loadNextPage() {
        val nextPageUrl = nextPageUrl
        // The local copy allows the null check and keeps the URL after the field is cleared below;
        // a running page load also makes later calls return at once.
        if (nextPageUrl == null || loadNextPageJob?.isActive == true) return
        loadNextPageJob = viewModelScope.launch {
            removeLoaderItem()
            // Cleared before the request so repeated scroll calls can't fetch the same page twice;
            // on failure it stays null, so paging stops until a later load sets it again.
            this@ZenmeLinViewModel.nextPageUrl = null
            val result = getChannelsFeed(nextPageUrl)
            val state = when (result) {
                is ExecutionResult.Success -> {
                    val feed = appendFeed(result.data)
                    FeedState.Loaded(feed = feed, scrollToTop = false)
                }
                is ExecutionResult.ApiError -> FeedState.Error(result.modifiedResponse, feedToShow.toList())
                is ExecutionResult.NetworkError -> FeedState.Error(result.errorMessage, feedToShow.toList())
            }
            _companiesLiveData.postValue(state)
        }
    }

    fun loadInitialData() {
        viewModelScope.launch {
            _companiesLiveData.postValue(FeedState.LoadingIdle)
            // Flag reasons load first: each post's menu is built from them. Companies and the feed
            // then load in parallel.
            loadFlagReasons()
            listOf(async { getCompanies() }, async { getChannels() }).awaitAll()
        }
    }

    /**
     * Skipped when flagging is disabled; on failure the old reasons are kept, so posts get no flag
     * option if the list is still empty.
     */
    private suspend fun loadFlagReasons() {
        if (!isFlagEnable) return
        when (val result = getFlagReasons()) {
            is ExecutionResult.Success -> {
                flagReasons.clear()
                flagReasons.addAll(result.data)
            }
            else -> Unit
        }
    }

    /**
     * A failure or a null company list posts nothing, and the filter then stays empty.
     */
    private suspend fun getCompanies() {
        when (val result = getFeedCompanies()) {
            is ExecutionResult.Success -> {
                val companies = result.data?.let { mapCompanies(it) }
                if (companies != null) {
                    this.companies = companies
                    _channelsLiveData.postValue(ZenmeLinFilterState.Loaded(companies))
                }
            }

            else -> {
            }
        }
    }

    private suspend fun getChannels() {
        val result = getChannelsFeed()
        val currentList = when (result) {
            is ExecutionResult.Success -> {
                val feed = appendFeed(result.data)
                // An empty result counts as NoData only when no company filter is active; with a
                // filter, an empty Loaded state is posted.
                if (feed.isEmpty() && selectedCompanies.isEmpty()) {
                    FeedState.NoData
                } else {
                    FeedState.Loaded(feed = feed, scrollToTop = true)
                }
            }
            is ExecutionResult.ApiError -> FeedState.Error(result.modifiedResponse, feedToShow.toList())
            is ExecutionResult.NetworkError -> FeedState.Error(result.errorMessage, feedToShow.toList())
        }

        _companiesLiveData.postValue(currentList)
    }

    fun selectCompanies(selectedCompanyIds: List<String>) {
        // The filter also sets selected on every company, true or false, so earlier selections are
        // cleared.
        val _selectedCompanies = this.companies.filter {
            it.selected = selectedCompanyIds.contains(it.channelId)
            it.selected
        }
        _channelsLiveData.postValue(ZenmeLinFilterState.Companies(_selectedCompanies))
        updateSelectedCompanies(selectedCompanyIds)
    }

    /**
     * The post copy is not written to feedToShow here; for example likes 3 with isLiked true
     * becomes likes 2 and false, and the feed shows it only after the server call succeeds.
     */
    fun toggleLike(feedUIModel: FeedUIModel) {
        if (feedUIModel !is FeedItem) return
        val index = indexOfFeedItem(feedUIModel) ?: return
        with(feedUIModel.post) {
            feedUIModel.copy(
                post = if (isLiked) {
                    copy(
                        likes = likes?.minus(1),
                        isLiked = false
                    )
                } else {
                    copy(
                        likes = (likes ?: 0) + 1,
                        isLiked = true
                    )
                }
            )
        }.also { item ->
            updateLikeState(item, index)
        }
    }

    /**
     * On an error the feed keeps the old like state and the Error carries the unchanged list.
     */
    private fun updateLikeState(item: FeedItem, index: Int) {
        val isLiked = item.post.isLiked
        viewModelScope.launch {
            val result = if (isLiked) likePost(item.post.id) else unlikePost(item.post.id)
            when (result) {
                is ExecutionResult.Success -> {
                    // Writes back at the post's current position, if it is still in the feed.
                    indexOfFeedItem(item)?.let { feedToShow[it] = item.copy(post = item.post) }
                    _companiesLiveData.postValue(
                        FeedState.Loaded(feed = feedToShow.toList(), scrollToTop = false)
                    )
                }

                is ExecutionResult.ApiError -> {
                    _companiesLiveData.postValue(FeedState.Error(result.modifiedResponse, feedToShow.toList()))
                }

                is ExecutionResult.NetworkError -> _companiesLiveData.postValue(
                    FeedState.Error(
                        result.errorMessage,
                        feedToShow.toList()
                    )
                )
            }
        }
    }

    /**
     * Matches by post id, not by instance, so a copy with a changed like count still finds its
     * slot.
     */
    private fun indexOfFeedItem(data: FeedUIModel): Int? {
        if (data !is FeedItem) return null
        val index = feedToShow.indexOfFirst { it is FeedItem && it.post.id == data.post.id }
        return if (index < 0) null else index
    }

    /**
     * Report entries are matched by uuid, since they carry no post.
     */
    private fun indexOfReport(data: FeedUIModel): Int? {
        if (data !is Report) return null
        val index = feedToShow.indexOfFirst { it is Report && it.uuid == data.uuid }
        return if (index < 0) null else index
    }

    /**
     * The lists are compared in order, so the same ids in a new order still count as a change and
     * start a reload.
     */
    private fun updateSelectedCompanies(companies: List<String>, checkDebounce: Boolean = false) {
        if (companies != selectedCompanies) {
            selectedCompanies.clear()
            selectedCompanies.addAll(companies)

            // Paging from the old selection is dropped so its next page can't be appended to the
            // new feed.
            nextPageUrl = null
            loadNextPageJob?.cancel()
            if (loadFeedJob?.isActive == true) {
                loadFeedJob?.cancel()
            }
            // The newest selection replaces the earlier load job, which is cancelled above.
            loadFeedJob = viewModelScope.launch {
                _companiesLiveData.postValue(FeedState.Loading)
                if (checkDebounce) {
                    delay(200)
                }
                val result = getChannelsFeed(selectedCompanies)
                val state = when (result) {
                    is ExecutionResult.Success -> {
                        // The old feed is cleared only on success; on an error the previous list
                        // stays visible in the Error state.
                        feedToShow.clear()
                        val feed = appendFeed(result.data)
                        FeedState.Loaded(feed = feed, scrollToTop = true)
                    }

                    is ExecutionResult.ApiError -> {
                        FeedState.Error(result.modifiedResponse, feedToShow.toList())
                    }

                    is ExecutionResult.NetworkError -> {
                        FeedState.Error(result.errorMessage, feedToShow.toList())
                    }
                }
                _companiesLiveData.postValue(state)
            }
        }
    }

    /**
     * Missing titles or ids become empty strings, and every company starts unselected.
     */
    private fun mapCompanies(data: List<Company>): List<ZenmeLinFilter> {
        return data.map { company ->
            ZenmeLinFilter(company.title.orEmpty(), company.id.orEmpty(), false)
        }
    }

    fun openPostDetail(feedUIModel: FeedUIModel) {
        val index = indexOfFeedItem(feedUIModel) ?: return
        // The item is read from feedToShow rather than from the argument, so the latest copy, such
        // as one with an updated like count, is sent.
        val feedItem = feedToShow[index] as? FeedItem ?: return
        navigationEvent.value = bundleOf("post_item_extra" to feedItem.post)
    }

    /**
     * The Loader is only ever added as the last entry, so only that position is checked.
     */
    private fun removeLoaderItem() {
        if (feedToShow.lastOrNull() == FeedUIModel.Loader) {
            feedToShow.removeAt(feedToShow.lastIndex)
        }
    }

    /**
     * Results are appended, not replaced; callers that need a fresh list clear feedToShow first.
     * For example 10 posts with a Loader plus 5 new posts and a nextUrl give 15 posts and a new
     * Loader, 16 entries.
     */
    private fun appendFeed(data: FeedResponse): List<FeedUIModel> {
        removeLoaderItem()
        val newFeedItems = data.posts.map {
            // The flag option needs both the post's canBeFlagged and loaded reasons, so it is
            // fixed when the item is built.
            it.createFeedItem(
                canLike,
                canReadPost,
                isEnableComments,
                isFlagEnable && it.canBeFlagged,
                flagReasons.isNotEmpty() && it.canBeFlagged
            )
        }
        feedToShow.addAll(newFeedItems)
        nextPageUrl = data.nextUrl
        // A Loader is added only when there are posts and a non-blank next URL; an empty feed
        // never shows one.
        if (feedToShow.isNotEmpty() && nextPageUrl.isNullOrBlank().not()) {
            feedToShow.add(FeedUIModel.Loader)
        }
        return feedToShow.toList()
    }

    /**
     * Only Report entries can be removed; a FeedItem argument returns early, and removing the last
     * entry posts NoData.
     */
    fun removeFeedItem(feedUIModel: FeedUIModel) {
        val index = indexOfReport(feedUIModel) ?: return
        feedToShow.removeAt(index)
        if (feedToShow.isEmpty()) {
            _companiesLiveData.postValue(FeedState.NoData)
        } else {
            _companiesLiveData.postValue(FeedState.Loaded(feed = feedToShow.toList(), scrollToTop = false))
        }
    }

    /**
     * Replaces the post locally with no server call, unlike flagPost, which reports first.
     */
    fun markPostReported(post: Post?) {
        if (post == null) return
        val index = feedToShow.indexOfFirst { it is FeedItem && it.post.id == post.id }
        if (index < 0) return
        feedToShow[index] = FeedUIModel.Report()
        _companiesLiveData.postValue(FeedState.Loaded(feed = feedToShow.toList(), scrollToTop = false))
    }

    fun flagPost(feedItem: FeedUIModel.FeedItem, flagBody: FlagBody) {
        // Checked before the request so posts no longer in the feed are not reported, and checked
        // again afterwards because the list may have changed meanwhile.
        val index = indexOfFeedItem(feedItem) ?: return
        viewModelScope.launch {
            when (val result = reportPost(feedItem.post.id, flagBody)) {
                is ExecutionResult.Success -> {
                    indexOfFeedItem(feedItem)?.let { feedToShow[it] = FeedUIModel.Report() }
                    _companiesLiveData.postValue(
                        FeedState.Loaded(feed = feedToShow.toList(), scrollToTop = false)
                    )
                }

                is ExecutionResult.ApiError -> {
                    _companiesLiveData.postValue(FeedState.Error(result.modifiedResponse, feedToShow.toList()))
                }

                is ExecutionResult.NetworkError -> _companiesLiveData.postValue(
                    FeedState.Error(
                        result.errorMessage,
                        feedToShow.toList()
                    )
                )
            }
        }
    }

    /**
     * Only the post inside the FeedItem is replaced; the permission flags set in appendFeed are
     * kept by copy.
     */
    fun updatePost(post: Post?) {
        if (post == null) return
        val index = feedToShow.indexOfFirst { it is FeedItem && it.post.id == post.id }
        if (index < 0) return
        val feedItem = feedToShow[index] as? FeedItem ?: return
        feedToShow[index] = feedItem.copy(post = post)
        _companiesLiveData.postValue(FeedState.Loaded(feed = feedToShow.toList(), scrollToTop = false))
    }
}
