/*
 * Pages through leaderboards, optionally scoped to a community, and through the ranks of a
 * selected leaderboard, exposing each list as a UiState. restoreFromBundle starts the flow. When
 * the first page holds exactly one leaderboard, that leaderboard becomes the selection and its
 * ranks load too. Each list keeps its own page counter, end flag and accumulated items, and the
 * loadNext methods advance a counter before launching a request that rolls it back on failure.
 */
package app.leaderboards.ui

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.leaderboard.ranks.LeaderItem
import app.leaderboard.ranks.LeaderboardMapper
import app.leaderboard.ranks.RankItem
import app.leaderboard.ranks.buildRankItems
import app.mediapicker.BaseViewModel
import app.state.UiState
import app.util.SingleLiveEvent
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.leaderboards.interactor.GetLeaderboards
import com.evrinex.core.leaderboards.interactor.GetRanks
import com.evrinex.core.leaderboards.model.Leaderboard
import com.evrinex.data.user.manager.PermissionsManager
import kotlinx.coroutines.launch

class LeaderboardsViewModel(
    private val leaderboards: GetLeaderboards,
    private val ranks: GetRanks,
    private val permissionsManager: PermissionsManager
) : BaseViewModel() {

    /**
     * These flags are set when a page comes back empty, and for leaderboards also when page 1
     * holds a single result. The loadNext methods check them to stop paging.
     */
    private var leaderboardsEnd = false
    private var ranksEnd = false

    private var communityId: Long? = null

    private val leaderboardsState = MutableLiveData<UiState<*>>()
    private val selectedLeaderboard = MutableLiveData<Leaderboard>()
    private val communityIdEvent = SingleLiveEvent<Long>()
    private val ranksState = MutableLiveData<UiState<*>>()

    private var leaderboardsPage = 1
    /**
     * Accumulates items across pages and is the list passed to every Loaded and Error state for
     * its screen section.
     */
    private val leaderboardsList = mutableListOf<LeaderItem>()
    private var ranksPage = 1
    private val ranksList = mutableListOf<RankItem>()

    fun getCommunityIdEvents(): LiveData<Long> = communityIdEvent
    fun getRanksLiveData(): LiveData<UiState<*>> = ranksState
    fun getSelectedLeaderboardLiveData(): LiveData<Leaderboard> = selectedLeaderboard
    fun getLeaderboardsLiveData(): LiveData<UiState<*>> = leaderboardsState

    fun loadNextLeaderboardsPage() {
        if (!leaderboardsEnd) {
            // The counter moves before the request, and loadLeaderboards undoes the step if that
            // paging request fails.
            leaderboardsPage++
            loadLeaderboards(false)
        }
    }

    fun loadNextRanksPage() {
        if (!ranksEnd) {
            ranksPage++
            loadRanks(false)
        }
    }

    fun restoreFromBundle(bundle: Bundle?) {
        // -1 is the default for a missing key, so communityId stays null or keeps its earlier
        // value unless a real id was stored.
        bundle?.getLong("selected_community_extra_id", -1)?.let {
            if (it != -1L) communityId = it
        }

        loadLeaderboards(true)
    }


    fun requestCommunity(communityId: Long) {
        if (!permissionsManager.canReadOtherProfile()) return

        communityIdEvent.value = communityId
    }


    private fun loadLeaderboards(reset: Boolean) = viewModelScope.launch {
        if (reset) leaderboardsState.value = UiState.Loading

        val result = leaderboards.invoke(communityId, leaderboardsPage)
        // Only paging requests roll back; for example, a failed page 3 returns the counter to 2. A
        // reset load keeps its page.
        if (result !is ExecutionResult.Success && !reset) leaderboardsPage--
        when (result) {
            is ExecutionResult.Success -> {
                // Page 1 starts a fresh list. Later pages first drop any LeaderItem.Error entries
                // and then append.
                if (leaderboardsPage == 1) leaderboardsList.clear()
                else leaderboardsList.removeAll { it is LeaderItem.Error }

                leaderboardsEnd = result.data.isEmpty()

                // A single leaderboard on the first page is treated as the whole list. Paging
                // stops, it becomes the selection, and its ranks load with a reset.
                if (result.data.size == 1 && leaderboardsPage == 1) {
                    leaderboardsEnd = true

                    selectedLeaderboard.value = result.data.first()
                    loadRanks(true)
                }

                leaderboardsList.addAll(
                    LeaderboardMapper.buildLeaderboardItems(result.data, !leaderboardsEnd)
                )
                leaderboardsState.value = UiState.Loaded(leaderboardsList)
            }

            is ExecutionResult.ApiError ->
                leaderboardsState.value =
                    UiState.Error(result.modifiedResponse, leaderboardsList)

            is ExecutionResult.NetworkError ->
                leaderboardsState.value =
                    UiState.Error(result.errorMessage, leaderboardsList)
        }
    }

    // Ranks are only loaded for the currently selected leaderboard
    private fun loadRanks(reset: Boolean) = viewModelScope.launch {
        // No request is made until a leaderboard has been selected.
        val leaderboard = getSelectedLeaderboardLiveData().value ?: return@launch

        if (reset) ranksState.value = UiState.Loading

        val result = ranks.execute(leaderboard.id, page = ranksPage)
        if (result !is ExecutionResult.Success && !reset) ranksPage--
        when (result) {
            is ExecutionResult.Success -> {
                if (ranksPage == 1) ranksList.clear()
                else ranksList.removeAll { it is RankItem.Error }

                // An empty page ends paging and adds no items, but a Loaded state is still posted
                // with the items already held.
                ranksEnd = result.data.isEmpty()

                if (!ranksEnd) {
                    ranksList.addAll(
                        result.data.buildRankItems(leaderboard.leaderboardType, true)
                    )
                }
                ranksState.value = UiState.Loaded(ranksList)
            }

            is ExecutionResult.ApiError ->
                ranksState.value =
                    UiState.Error(result.modifiedResponse, ranksList)

            is ExecutionResult.NetworkError ->
                ranksState.value =
                    UiState.Error(result.errorMessage, ranksList)
        }
    }

}
