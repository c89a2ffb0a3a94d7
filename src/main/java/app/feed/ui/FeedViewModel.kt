/*
 * Drives a feed screen: it chooses which feed to load from the viewed profile and the user's feed
 * permissions, pages through the results and narrows them by item type. readProfileArgs sets the
 * profile and starts the first reload. applyFilters and clearFilters rebuild the selected types,
 * reset the page to 1 and reload. Each load runs in viewModelScope and posts a FeedState to the
 * single state LiveData, while page, selectedTypes and feedItems are shared by all of these paths.
 */
package app.feed.ui

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.mediapicker.BaseViewModel
import com.melaleuca.cn.R
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.feed.interactor.FeedInteractors
import com.evrinex.core.feed.refactor.model.FeedFilterItem
import com.evrinex.core.feed.refactor.model.FeedItem
import com.evrinex.core.profile.model.Profile
import com.evrinex.data.profile.CurrentProfileManager
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.data.user.manager.PermissionsManager
import feed.state.FeedState
import kotlinx.coroutines.launch

class FeedViewModel(
    private val feedInteractors: FeedInteractors,
    private val translationsManager: TranslationsManager,
    private val permissionsManager: PermissionsManager,
    private val currentProfileManager: CurrentProfileManager
) : BaseViewModel() {

    private val resultLiveData = MutableLiveData<FeedState>()
    /**
     * Exposes the mutable LiveData itself, so observers receive the GetTypes, FeedCompleted and
     * Error states through this one property.
     */
    val state: MutableLiveData<FeedState>
        get() = resultLiveData

    /**
     * Item types of the checked filters. Every feed request receives this list, so an empty list
     * is sent when nothing is checked.
     */
    private var selectedTypes: ArrayList<String> = arrayListOf()

    private var profileId: Long? = null
    /**
     * Next page to request. It starts at 1 and is incremented by buildFeedState after a successful
     * load, or by the empty-state branch of reload.
     */
    private var page = 1
    private var filtersApplied: Boolean = false
    private var selectedFilters: ArrayList<FeedFilterItem> = arrayListOf()

    /**
     * Items accumulated across pages, with a trailing LoadMore marker while more pages may exist.
     * buildFeedState maintains it.
     */
    private val feedItems = ArrayList<FeedItem>()

    // Resolved once, on the first feed load.
    private val isCurrentUserLazy by lazy {
        isCurrentUser()
    }

    /**
     * The comparison is cached, so readProfileArgs must set profileId before the first reload. A
     * later change of profile does not change which feed is chosen.
     */
    private fun isViewingCurrentUser() = isCurrentUserLazy


    private var endReached = false

    private fun isCurrentUser(): Boolean {
        // With no current user the right side is null, so the result is true only when profileId
        // is also null.
        return profileId == currentProfileManager.getCurrentUser()?.id
    }

    fun readProfileArgs(arguments: Bundle?) {
        val profile = arguments?.let {
            // From API 33 the typed getParcelable is used. Older versions use the deprecated
            // untyped form with a safe cast, which yields null for a value that is not a Profile.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("profile_extra", Profile::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<Parcelable>("profile_extra") as? Profile
            }
        }
        // Falls back to the current user's id when the bundle is null or holds no profile under
        // that key, so the viewed profile defaults to the current user.
        profileId =
            profile?.id ?: ( currentProfileManager.getCurrentUser()?.id)

        reload()

    }

    fun applyFilters(items: List<FeedFilterItem>) {
        selectedTypes.clear()
        feedItems.clear()
        selectedFilters = ArrayList(items)

        // Only checked items with a non-null itemType contribute. For example, three items where
        // two are checked and one of those has no type yield one selected type.
        items.forEach {
            if (it.isChecked) {
                it.itemType?.let { type ->
                    selectedTypes.add(type)
                }
            }
        }
        // GetTypes is posted before reload, so observers see the new type selection before any
        // feed result.
        resultLiveData.value = FeedState.GetTypes(selectedTypes)
        page = 1
        reload()
        filtersApplied = true
    }

    fun setPage(page: Int) {
        this.page = page
    }

    fun clearFilters() {
        val resetFilters = ArrayList<FeedFilterItem>()
        // The same item objects are unchecked in place and added back, so the option list survives
        // and any holder of these items sees them unchecked.
        selectedFilters.forEach { item ->
            item.isChecked = false
            resetFilters.add(item)
        }
        selectedFilters.clear()
        selectedTypes.clear()
        feedItems.clear()
        selectedFilters.addAll(resetFilters)
        filtersApplied = false
        resultLiveData.value = FeedState.GetTypes(ArrayList())
        page = 1
        reload()
    }

    /**
     * Returns the backing list, not a copy, so changes made by callers affect what clearFilters
     * later resets.
     */
    fun getFilters(): ArrayList<FeedFilterItem> = selectedFilters

    fun fetchFilterItems() {
        // When neither feed is permitted, no request is made and no state is posted.
        if (!permissionsManager.isGeneralFeedEnabled() &&
            !permissionsManager.isOwnFeedEnabled()
        ) return

        viewModelScope.launch {
            when (val result = feedInteractors.getFeedFilterItems.execute()) {
                is ExecutionResult.Success -> {
                    // Only fills an empty list, so a repeated fetch adds no duplicates and keeps
                    // the options' checks.
                    if (selectedFilters.isEmpty()) selectedFilters.addAll(
                        localizeFilterLabels(result.data.toCollection(ArrayList()))
                    )
                }

                is ExecutionResult.ApiError -> {
                    resultLiveData.value = FeedState.Error(
                        result.modifiedResponse
                            ?: "Oops, something went wrong"
                    )
                }

                is ExecutionResult.NetworkError -> {
                    resultLiveData.value = FeedState.Error(
                        result.errorMessage ?: "Oops, something went wrong"
                    )
                }
            }
        }
    }


    /**
     * Known label keys map to translated strings, and any other key gets an empty label. Each item
     * is copied with its new label.
     */
    private fun localizeFilterLabels(items: ArrayList<FeedFilterItem>): ArrayList<FeedFilterItem> {
        val localizedItems = ArrayList<FeedFilterItem>()
        items.forEach { item ->
            val label = when (item.label) {
                "feed.filter.task_started" -> translationsManager.getTranslationValueByKey(R.string.feed_filter_task_started)
                "feed.filter.task_completed_points" -> translationsManager.getTranslationValueByKey(R.string.feed_filter_task_completed_points)
                "feed.filter.task_completed" -> translationsManager.getTranslationValueByKey(R.string.feed_filter_task_completed)
                "feed.filter.level.awarded" -> translationsManager.getTranslationValueByKey(R.string.feed_filter_level_awarded)
                "feed.filter.badge.awarded" -> translationsManager.getTranslationValueByKey(R.string.feed_filter_badge_awarded)
                "feed.filter.post_created" -> translationsManager.getTranslationValueByKey(R.string.feed_filter_post_created)
                "label.task_comment" -> translationsManager.getTranslationValueByKey(R.string.label_task_comment)
                "label.post_comment" -> translationsManager.getTranslationValueByKey(R.string.label_post_comment)
                else -> ""
            }
            localizedItems.add(item.copy(label = label))
        }
        return localizedItems
    }

    /**
     * The current user gets the general feed without a profile scope if allowed, otherwise their
     * own feed. Another profile gets the general feed scoped to profileId. With no allowed feed,
     * an empty FeedCompleted is posted.
     */
    fun reload() {
        if (isViewingCurrentUser() && permissionsManager.isGeneralFeedEnabled()) {
            loadGeneralFeed()
        } else if (isViewingCurrentUser() && permissionsManager.isOwnFeedEnabled()) {
            loadOwnFeed()
        } else if (!isViewingCurrentUser() && permissionsManager.isGeneralFeedEnabled()) {
            loadGeneralFeed(profileId)
        } else {
            resultLiveData.value = FeedState.FeedCompleted(ArrayList())
            page++
        }
        // The empty-state branch advances the page here; a feed load advances it only on success,
        // so the next reload asks for the following page.
    }

    fun getPage(): Int = page

    /**
     * The default null profileId requests the general feed without a profile scope. Errors post
     * FeedState.Error with the server's message or a fixed fallback and leave page unchanged, so a
     * retry asks for the same page.
     */
    private fun loadGeneralFeed(profileId: Long? = null) = viewModelScope.launch {
        when (val result = feedInteractors.getFeedItems(profileId, page, selectedTypes)) {
            is ExecutionResult.Success -> {
                resultLiveData.value = buildFeedState(result.data)
            }

            is ExecutionResult.ApiError -> {
                resultLiveData.value = FeedState.Error(
                    result.modifiedResponse
                        ?: "Oops, something went wrong"
                )
            }

            is ExecutionResult.NetworkError -> {
                resultLiveData.value = FeedState.Error(
                    result.errorMessage ?: "Oops, something went wrong"
                )
            }
        }
    }


    private fun loadOwnFeed() = viewModelScope.launch {
        when (val result = feedInteractors.getOwnFeed(page, selectedTypes)) {
            is ExecutionResult.Success -> {
                resultLiveData.value = buildFeedState(result.data)
            }

            is ExecutionResult.ApiError -> {
                resultLiveData.value = FeedState.Error(
                    result.modifiedResponse
                        ?: "Oops, something went wrong"
                )
            }

            is ExecutionResult.NetworkError -> {
                resultLiveData.value = FeedState.Error(
                    result.errorMessage ?: "Oops, something went wrong"
                )
            }
        }
    }


    /**
     * Merges a page into feedItems. For example, page 1 returns 10 items, giving 10 items plus
     * LoadMore and page 2. If page 2 then returns nothing, LoadMore is removed, endReached becomes
     * true, 10 items remain and page becomes 3.
     */
    private fun buildFeedState(newItems: List<FeedItem>): FeedState {
        if (page == 1) {
            feedItems.clear()
        } else {
            // Drops the old LoadMore marker so that, after appending, at most one marker sits at
            // the end.
            feedItems.removeAll { it is FeedItem.LoadMore }
        }

        feedItems.addAll(newItems)
        endReached = newItems.isEmpty()

        if (!endReached) {
            feedItems.add(FeedItem.LoadMore())
        }
        // The page advances even on an empty result, so a further reload asks for the page after
        // it.
        page++

        return FeedState.FeedCompleted(feedItems.toList())
    }

}
