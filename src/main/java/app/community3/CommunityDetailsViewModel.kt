/*
 * Drives a community's details screen. readArguments takes the community id from the extras and
 * starts two separate loads, the community itself and the user's participation status, each
 * published as a UiState through its own LiveData. Tabs are fetched only after a handled
 * participation result shows the user is a participant. Join and leave update the participation
 * LiveData and raise a flag that callers read through isMembershipChanged.
 */
package app.community3

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.state.UiState
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.community.interactor.CommunityInteractors
import com.evrinex.core.community.model.Community
import com.evrinex.core.community.model.ParticipationStatus
import kotlinx.coroutines.launch

class CommunityDetailsViewModel(
    private val communityInteractors: CommunityInteractors
) : ViewModel() {
    private val communityData = MutableLiveData<UiState<Community>>()
    val community: LiveData<UiState<Community>> = communityData

    private val tabsData = MutableLiveData<UiState<List<Any>>>()
    val tabs: LiveData<UiState<List<Any>>> = tabsData

    private val participationData = MutableLiveData<UiState<ParticipationStatus>>()
    val participation: LiveData<UiState<ParticipationStatus>> = participationData

    /**
     * Stays 0 until readArguments runs, and every loader reads it, so a load started earlier would
     * query id 0.
     */
    private var communityId: Long = 0L
    /**
     * Set only from a successful result in handleParticipationResult; while it is still null,
     * error states carry no data.
     */
    private var participationStatus: ParticipationStatus? = null

    private var membershipChanged: Boolean = false
    val isMembershipChanged: Boolean
        get() = membershipChanged

    fun setMembershipChanged(isChanged: Boolean) {
        membershipChanged = isChanged
    }

    fun readArguments(extras: Bundle?) {
        // A null Bundle gives 0, and getLong on a Bundle without this key also returns 0.
        communityId = extras?.getLong("selected_community_extra_id") ?: 0L

        // Both coroutines launch without waiting on each other, so their results can arrive in
        // either order.
        loadCommunity()
        loadParticipation()
    }

    private fun loadCommunity() = viewModelScope.launch {
        // Loading is emitted before the suspending call so observers see progress; setting value
        // directly relies on viewModelScope running on the main thread.
        communityData.value = UiState.Loading
        val result = communityInteractors.getCommunityById(communityId)
        communityData.value = when (result) {
            is ExecutionResult.Success -> UiState.Loaded(result.data)
            is ExecutionResult.ApiError -> UiState.Error(message = result.modifiedResponse)
            is ExecutionResult.NetworkError -> UiState.Error(message = result.errorMessage)
        }
    }

    private fun loadTabs() = viewModelScope.launch {
        tabsData.value = UiState.Loading
        val response = communityInteractors.getCommunityTabs(communityId)
        tabsData.value = when (response) {
            is ExecutionResult.Success -> UiState.Loaded(response.data)
            is ExecutionResult.ApiError -> UiState.Error(message = response.modifiedResponse)
            is ExecutionResult.NetworkError -> UiState.Error(message = response.errorMessage)
        }
    }

    private fun loadParticipation() = viewModelScope.launch {
        participationData.value = UiState.Loading
        handleParticipationResult(communityInteractors.getCommunityParticipationStatus(communityId))
    }

    private fun handleParticipationResult(result: ExecutionResult<ParticipationStatus>) {
        when (result) {
            is ExecutionResult.Success -> {
                participationStatus = result.data
                // For example, a join that returns isParticipant true starts loadTabs, while a
                // non-participant status leaves tabs as they were.
                if (result.data.isParticipant) {
                    loadTabs()
                }

                participationData.value = UiState.Loaded(result.data)
            }

            is ExecutionResult.ApiError -> {
                // API errors keep the last known status as data; network errors below publish
                // none.
                participationData.value =
                    UiState.Error(message = result.modifiedResponse, data = participationStatus)
            }

            is ExecutionResult.NetworkError -> {
                participationData.value = UiState.Error(message = result.errorMessage)
            }
        }
    }

    fun joinCommunity() = viewModelScope.launch {
        participationData.value = UiState.Loading
        handleParticipationResult(result = communityInteractors.joinCommunity(communityId))
        // Runs after the result is handled, so the flag is set whether the join succeeded or
        // failed.
        setMembershipChanged(true)
    }

    fun leaveCommunity() = viewModelScope.launch {
        participationData.value = UiState.Loading
        // Unlike joining, this skips handleParticipationResult, so a successful leave neither
        // replaces participationStatus nor starts loadTabs.
        when (val result = communityInteractors.leaveCommunity(communityId)) {
            is ExecutionResult.Success -> {
                participationData.value = UiState.Loaded(result.data)
            }

            is ExecutionResult.ApiError -> {
                participationData.value =
                    UiState.Error(message = result.modifiedResponse, data = participationStatus)
            }

            is ExecutionResult.NetworkError -> {
                participationData.value =
                    UiState.Error(message = result.errorMessage, data = participationStatus)
            }
        }
        setMembershipChanged(true)
    }
}
