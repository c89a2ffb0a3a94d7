/*
 * Base for screens that need a signed-in user: it logs out at once when no user is stored, and
 * otherwise registers itself for unauthorized-request callbacks and observes the navigator's
 * level-up, badge-unlock and reward streams plus the badge detail LiveData. Level-up dialogs go
 * through a queue: the first is shown while canShowDialog is true, later ones wait in
 * pendingDialogs, and each dialog's dismiss callback pulls the next. A badge unlock clears the
 * badge cache, refreshes the user and loads the badge detail, whose loaded result opens
 * BadgeDetailDialog. Logout wipes the messaging token, Intercom session, cookies and local
 * database, then restarts at InitialActivity.
 */
package app.mediapicker

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.webkit.CookieManager
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.BaseActivity
import app.BaseApplication
import app.badge2.BadgeDetailDialog
import app.badge3.BadgeFilterViewModel
import app.levelup.LevelUpDialogFragment
import app.state.UiState
import app.util.callback.IntercomProvider
import app.util.observeActivity
import app.util.observeSingleActivity
import com.google.firebase.messaging.FirebaseMessaging
import com.evrinex.core.badge.model.BadgeItem
import com.evrinex.core.common.exception.unauthorized.UnauthorizedExceptionListener
import com.evrinex.data.common.cache.DBCleaner
import com.evrinex.data.level.entity.FirebaseLevelEntity
import com.evrinex.data.profile.CurrentProfileManager
import com.evrinex.data.widget.entity.RewardNotificationEntity
import com.evrinex.evrinex.core.config.presentation.InitialActivity
import com.evrinex.evrinex.core.rewards.RewardDialogFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class GamifiedActivity : BaseActivity(), UnauthorizedExceptionListener {

    private val profileManager: CurrentProfileManager by inject()
    protected val badgeViewModel: BadgeFilterViewModel by viewModel()
    private val dbCleaner: DBCleaner by inject()
    private val intercomProvider: IntercomProvider by inject()
    /**
     * Read on first use and then kept for the activity's lifetime, so a later change of current
     * profile is not seen here.
     */
    private val currentUserId by lazy { loadCurrentUserId() }

    // Only one level-up dialog is shown at a time; the rest wait in the queue
    private var canShowDialog = true
    /**
     * FIFO queue of level-up dialogs built while another one was showing; each already carries the
     * dismiss callback that keeps the chain going.
     */
    private val pendingDialogs = arrayListOf<DialogFragment>()

    private fun loadCurrentUserId(): Long? = profileManager.getCurrentUser()?.id

    private fun onBadgeStateChanged(state: UiState<BadgeItem?>) {
        if (state is UiState.Loaded<BadgeItem?>) {
            state.data?.run { showUnlockedBadgeDialog(this) }
        }
    }

    private fun onLevelReceived(level: FirebaseLevelEntity) {
        level.level?.let {
            profileManager.updateLevel(it)
            // The dismiss callback is attached whether the dialog is shown now or queued.
            val newDialog = LevelUpDialogFragment.newInstance(it.title.orEmpty(), it.icon)
                .setDismissCallback { onLevelDialogDismissed() }
            if (canShowDialog) {
                canShowDialog = false
                newDialog.run { show(supportFragmentManager.beginTransaction(), LevelUpDialogFragment::class.java.simpleName) }
            } else {
                pendingDialogs.add(newDialog)
            }
        }
    }

    private fun onLevelDialogDismissed() = showNextPendingDialog()

    private fun onBadgeSelected(badgeId: Long) {
        // Without a user the method returns before clearing, refreshing or loading anything.
        dbCleaner.clearBadgeCache(currentUserId ?: return)
        profileManager.updateCurrentUser("/api/badges/${badgeId}")
        // currentUserId cannot be null here, because the line above returns in that case.
        currentUserId?.run { badgeViewModel.loadBadgeDetailSecondary(this, badgeId) }
    }

    private fun onRewardReceived(rewardEntity: RewardNotificationEntity) {
        // Rewards without a uuid are dropped silently.
        val uuid = rewardEntity.uuid ?: return
        val fragment = RewardDialogFragment.newInstance(uuid)
        fragment.show(supportFragmentManager.beginTransaction(), RewardDialogFragment::class.java.simpleName)
    }

    /**
     * canShowDialog becomes true again only once the queue is empty. For example, with three level
     * events, the first is shown and two are queued; dismissing it adds the second as "tag2",
     * dismissing that adds the third as "tag1", and the last dismissal re-enables direct showing.
     */
    private fun showNextPendingDialog() {
        if (pendingDialogs.isNotEmpty()) {
            pendingDialogs.get(0).let {
                supportFragmentManager.beginTransaction().apply {
                    // The tag is taken from the size before removeAt, so it counts down as the
                    // queue drains.
                    add(it, "tag" + pendingDialogs.size)
                    commit()
                }
                pendingDialogs.removeAt(0)
            }
        } else {
            canShowDialog = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Returning here skips the listener and observer setup below.
        if (userDataManager.getCurrentUser() == null) {
            logout()
            return
        }

        authHeaderInterceptor.unauthorizedExceptionListener = this
        observeSingleActivity(badgeViewModel.singleBadgeDetailLiveData, this) { onBadgeStateChanged(it) }
        observeActivity(navigator.getLevelUpEvents(), this) { onLevelReceived(it) }
        observeActivity(navigator.getBadgeUnlockEvents(), this) { onBadgeSelected(it) }
        // The reward stream is not typed, so a safe cast drops other payloads.
        observeActivity(navigator.getRewardEvents(), this) { (it as? RewardNotificationEntity)?.let(::onRewardReceived) }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onUnauthorizedException() {
        (application as BaseApplication).onInit()
        logout()
    }

    private fun logout() {
        navigator.setLoggedOut(true)
        FirebaseMessaging.getInstance().deleteToken()
        intercomProvider.logout()
        CookieManager.getInstance().removeAllCookies(null)
        dbCleaner.clearOnLogout()

        val intent = Intent(this, InitialActivity::class.java).apply {
            // NEW_TASK with CLEAR_TASK makes InitialActivity the only activity left in a fresh
            // task.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        startActivity(intent)
        // Any error from finishAffinity is ignored, because the new task has already been started.
        try {
            finishAffinity()
        } catch (ignored: Throwable) {
        }
    }

    private fun showUnlockedBadgeDialog(badge: BadgeItem) {
        val dialog = BadgeDetailDialog()
        dialog.arguments = bundleOf("selected_badge_extra" to badge)
        dialog.show(supportFragmentManager, "unlocked_badge_fragment")
    }

}
