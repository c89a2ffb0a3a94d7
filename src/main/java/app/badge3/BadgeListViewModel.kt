/*
 * Holds the badge list for one user, along with each badge's participant state. loadFromBundle
 * must run first. It reads the parcelled badges, a user id and a selected position from the
 * arguments, and applyUnlockState turns the badges into BadgeDetailsItem entries in the badges
 * field. reloadBadgeUsers later swaps one entry for a copy that carries the participant result,
 * and logDownloadClick only sends an analytics event. Each change to badges is published to
 * observers as a fresh copy, so they never hold the mutable list itself.
 */
package app.badge3

import android.os.Build
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import badgemodel.BadgeDetailsItem
import app.date.DateUtils
import app.mediapicker.BaseViewModel
import app.state.UiState
import app.util.SingleLiveEvent
import com.evrinex.core.analytics.interactor.BadgeAnalytics
import com.evrinex.core.analytics.model.InteractionParam
import com.evrinex.core.analytics.model.InteractionParamValue
import com.evrinex.core.badge.model.BadgeItem
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.participants.interactor.GetParticipants
import com.evrinex.data.analytics.model.toAnalyticsParam
import com.evrinex.data.analytics.model.toAnalyticsParamValue
import com.evrinex.data.profile.CurrentProfileManager
import kotlinx.coroutines.launch

class BadgeListViewModel(
    private val analytics: BadgeAnalytics,
    private val currentProfileManager: CurrentProfileManager,
    private val getParticipants: GetParticipants,
) : BaseViewModel() {

    private val badgesLiveData = MutableLiveData<List<BadgeDetailsItem>>()
    private val reportPositionLiveData = SingleLiveEvent<Int>()

    /**
     * Read on first use and then kept for the life of the view model, so applyUnlockState does not
     * see a later profile change.
     */
    private val profile by lazy { currentProfileManager.getCurrentUser() }

    private var badges = mutableListOf<BadgeDetailsItem>()

    private fun applyUnlockState(list: List<BadgeItem>, userId: Long) {
        badges = list.map { original ->
            val item = original.copy().apply {
                // Unlock dates are kept only when the list belongs to the signed-in profile. They
                // are cleared when there is no profile or when userId names someone else.
                if (profile == null || userId != profile?.id) {
                    unlockedAt = null
                    unlockedAtFormatted = null
                }
                // isUnlocked is judged from the signed-in profile even for another user's list. A
                // blank or missing hydraId counts as unlocked, otherwise it must be in the
                // profile's badges, and with no profile it is locked.
                isUnlocked = hydraId.isNullOrBlank() || profile?.badges?.contains(hydraId) ?: false
            }

            BadgeDetailsItem(item)
        }.toMutableList()

        badgesLiveData.value = badges.toList()
    }

    fun getBadgesObservable(): LiveData<List<BadgeDetailsItem>> = badgesLiveData

    fun getReportPositionObservable(): LiveData<Int> = reportPositionLiveData

    fun reloadBadgeUsers(badge: BadgeItem) = viewModelScope.launch {
        // Always asks for page 1 of this badge's users, and maps each of the three result kinds to
        // a Loaded or Error state.
        val state = when (val result = getParticipants.execute("api/badges/${badge.id}/users", 1, null)) {
            is ExecutionResult.Success -> UiState.Loaded(result.data)
            is ExecutionResult.ApiError -> UiState.Error(result.modifiedResponse)
            is ExecutionResult.NetworkError -> UiState.Error(result.errorMessage)
        }
        // The entry is looked up after the request returns, matched by the badge inside it. If no
        // entry matches, indexOfFirst gives -1, getOrNull yields null and the result is dropped.
        val index = badges.indexOfFirst { it.badge == badge }
        val item = badges.getOrNull(index) ?: return@launch
        badges[index] = item.copy(participantsState = state)
        badgesLiveData.value = badges.toList()
    }

    fun logDownloadClick(badge: BadgeItem) = viewModelScope.launch {
        val params = bundleOf(
            InteractionParam.EVENT_CATEGORY.toAnalyticsParam() to InteractionParamValue.MOBILE.toAnalyticsParamValue(),
            InteractionParam.TIMESTAMP.toAnalyticsParam() to DateUtils.formatIsoMillis(System.currentTimeMillis()),
            InteractionParam.BADGE_NAME.toAnalyticsParam() to "${badge.title} (${badge.id})"
        )
        analytics.logBadgeDownloadButtonClick(params)
    }

    @Suppress("DEPRECATION")
    fun loadFromBundle(arguments: Bundle?) {
        if (arguments == null) {
            badgesLiveData.value = emptyList()
            return
        }

        // From API 33 the typed getParcelableArrayList overload is used. Older versions use the
        // untyped one, whose deprecation warning the annotation hides.
        val list = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments.getParcelableArrayList(
                "badge_list_extra",
                BadgeItem::class.java
            )?.toList()
        } else {
            arguments?.getParcelableArrayList<BadgeItem>("badge_list_extra")
                ?.toList()
        }

        // A missing list becomes empty, and a missing user id becomes -1.
        applyUnlockState(
            list = list.orEmpty(),
            userId = arguments.getLong("user_id_extra", -1)
        )
        // getInt gives 0 when the key is absent, so position 0 is posted in that case.
        reportPositionLiveData.value = arguments.getInt("selected_report_position")
    }
}
