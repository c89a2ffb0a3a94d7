/*
 * Binds one community into a membership row that offers join, request, withdraw or leave actions,
 * depending on the user's permission and the community's participation status. bind fills the text
 * and avatar, then bindLeaveButton and updateActionButton choose between two buttons. When
 * showLeaveButton is true, only the leave button and its spinner can show; otherwise only the
 * action button and its spinner can. Every button click becomes a CommunityEventType passed to
 * onEvent. The accent, text and overlay colors are resolved once per holder and reused.
 */
package app.community.ui

import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.toColorInt
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.joooonho.SelectableRoundedImageView
import com.melaleuca.cn.R
import com.evrinex.core.community.model.Community
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.user.manager.PermissionsManager
import com.evrinex.evrinex.core.common.customs.views.TranslatableMaterialButton
import com.evrinex.evrinex.core.common.utils.loadImage
import community.CommunityEventType
import app.ui.binding.ItemCommunityMembershipBinding
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.util.setOnSafeClick

class CommunityMembershipViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView), KoinComponent {

    private val binding = ItemCommunityMembershipBinding.bind(itemView)

    private val permissionsManager: PermissionsManager by inject()
    private val configurationsManager: ConfigurationsManager by inject()

    /**
     * These lazy values are resolved on first access and then fixed for the holder's lifetime, so
     * a later configuration change does not reach holders that already exist.
     */
    private val textColor: Int by lazy { resolveTextColor(itemView) }
    private val overlayColor: Int by lazy { resolveOverlayColor(itemView) }
    private val accentColor: Int by lazy { computeAccentColor(itemView) }

    private fun resolveOverlayColor(view: View): Int =
        ContextCompat.getColor(view.context, R.color.black_opacity_10)

    private fun resolveTextColor(view: View): Int {
        return ContextCompat.getColor(view.context, R.color.n900)
    }

    private fun computeAccentColor(view: View): Int {
        val config = configurationsManager.getConfiguration()
        val secondary = config?.config?.parameters?.colorSecondary?.value
        return secondary?.toColorInt() ?: ContextCompat.getColor(view.context, R.color.brand_secondary)
    }

    /**
     * Runs after the properties above are set up, because Kotlin runs initializers in declaration
     * order. Reading accentColor here resolves the configuration at construction time, and both
     * spinners keep this tint for every bind.
     */
    init {
        binding.progressCommunityAction.indeterminateTintList =
            ColorStateList.valueOf(accentColor)

        binding.progressLeaveCommunity.indeterminateTintList =
            ColorStateList.valueOf(accentColor)
    }

    fun bind(
        community: Community,
        showLeaveButton: Boolean,
        onEvent: (CommunityEventType) -> Unit
    ) = with(binding) {

        itemView.setOnSafeClick { view ->
            invokeCardClick(
                onEvent = onEvent,
                community = community,
                view = view
            )
        }

        // Posted so the avatar's measured width and height are read after the pending layout pass,
        // rather than as zero before layout.
        ivAvatar.post {
            loadAvatar(
                community = community,
                viewBinding = binding
            )
        }

        title.text = community.title

        group.text = community.communityGroup?.title
        // Hidden for a null, empty or whitespace-only group title, so no blank line takes up
        // space.
        group.isVisible =
            !community.communityGroup?.title.isNullOrBlank()

        members.setTranslated(R.string.label_community_members_plural, community.participantsCount)
        members.isVisible = community.displayParticipants

        // The leave button is bound first. The two buttons use opposite showLeaveButton
        // conditions, so at most one of them is visible at a time.
        bindLeaveButton(community, showLeaveButton, onEvent)

        updateActionButton(community, showLeaveButton, onEvent)
    }

    private fun updateActionButton(community: Community, showLeaveButton: Boolean, onEvent: (CommunityEventType) -> Unit) {

        val viewBinding = binding
        // Without permission to manage membership, neither the action button nor its spinner
        // shows, whatever the status is.
        if (!permissionsManager.canManageOwnCommunityMembership()) {
            viewBinding.progressCommunityAction.isVisible = false
            viewBinding.btnCommunityAction.isVisible = false
            return
        }

        val participationStatus = community.participationStatus
        if (participationStatus == null) {
            viewBinding.progressCommunityAction.isVisible = false
            viewBinding.btnCommunityAction.isVisible = false
            return
        }

        // With showLeaveButton true, both views are hidden here and the leave button stands in.
        // Otherwise the spinner shows only while the status is loading.
        viewBinding.progressCommunityAction.isVisible =
            !showLeaveButton && community.isParticipantStatusLoading
        viewBinding.btnCommunityAction.isVisible = !showLeaveButton
        if (!showLeaveButton) {
            // Branches are checked in order and the first true one wins. A loading community
            // always gets the blank, disabled button, and a status that allows both leaving and
            // joining shows the joined state.
            when {
                community.isParticipantStatusLoading -> {
                    viewBinding.btnCommunityAction.apply {
                        isEnabled = false
                        text = ""
                    }
                }

                participationStatus.canLeave -> {
                    showJoinedState()
                }

                participationStatus.canJoin -> {
                    bindJoinButton(R.string.button_join, community, onEvent)
                }

                participationStatus.canWithdraw -> {
                    bindWithdrawButton(community, onEvent)
                }

                participationStatus.canApply -> {
                    bindJoinButton(
                        textRes = R.string.button_community_request_membership,
                        community = community,
                        onEvent = onEvent
                    )
                }

                else -> {
                    viewBinding.progressCommunityAction.isVisible = false
                    viewBinding.btnCommunityAction.isVisible = false
                }
            }
        }
    }

    private fun bindJoinButton(textRes: Int, community: Community, onEvent: (CommunityEventType) -> Unit) {
        binding.btnCommunityAction.apply {
            setTranslated(textRes, -1)
            isEnabled = true

            // Cleared because a recycled button may still carry the check icon set by
            // showJoinedState.
            icon = null

            setTextColor(accentColor)
            strokeColor = ColorStateList.valueOf(accentColor)
            // The listener is replaced on every bind, so it captures the current community rather
            // than one bound earlier.
            setOnSafeClick { view ->
                invokeJoin(onEvent, community, view)
            }
        }
    }

    private fun showJoinedState() {
        binding.btnCommunityAction.apply {
            setTranslated(R.string.button_community_joined, -1)
            // Disabled, so any listener left on the button from an earlier bind does not fire
            // while the joined state is shown.
            isEnabled = false

            setIconResource(
                R.drawable.ic_check_white_24dp
            )

            iconTint =
                ColorStateList.valueOf(accentColor)

            setTextColor(accentColor)

            strokeColor =
                ColorStateList.valueOf(accentColor)
        }
    }

    private fun bindLeaveButton(community: Community, showLeaveButton: Boolean, onEvent: (CommunityEventType) -> Unit): TranslatableMaterialButton = with(binding) {

        progressLeaveCommunity.isVisible =
            showLeaveButton && community.isParticipantStatusLoading

        btnLeaveCommunity.apply {
            // While the status is loading, the label is blanked and the button disabled. The
            // spinner over it shows only in leave mode.
            if (community.isParticipantStatusLoading) {
                text = ""
            } else {
                setTranslated(R.string.label_leave, -1)
            }
            isEnabled = !community.isParticipantStatusLoading

            isVisible =
                showLeaveButton && permissionsManager
                    .canManageOwnCommunityMembership()

            setOnSafeClick { view ->
                invokeLeave(onEvent, community, view)
            }
        }
    }

    private fun invokeJoin(onEvent: (CommunityEventType) -> Unit, community: Community, view: View) {
        onEvent(CommunityEventType.JoinItem(community))
    }

    private fun invokeLeave(
        onEvent: (CommunityEventType) -> Unit, community: Community, view: View
    ) {
        onEvent(CommunityEventType.ItemAction(community))
    }

    private fun bindWithdrawButton(community: Community, onEvent: (CommunityEventType) -> Unit) {
        binding.btnCommunityAction.apply {
            setTranslated(R.string.button_community_withdraw_membership, -1)
            isEnabled = true

            icon = null
            // Withdraw uses the neutral n900 text color and the black_opacity_10 stroke, unlike
            // the accent-colored join and joined states.
            setTextColor(textColor)
            strokeColor = ColorStateList.valueOf(overlayColor)
            setOnSafeClick { view ->
                invokeWithdraw(onEvent, community, view)
            }
        }
    }

    /**
     * Leave and withdraw emit the same ItemAction event; only joining is reported as JoinItem.
     */
    private fun invokeWithdraw(
        onEvent: (CommunityEventType) -> Unit, community: Community, view: View
    ) {
        onEvent(CommunityEventType.ItemAction(community))
    }

    private fun invokeCardClick(
        onEvent: (CommunityEventType) -> Unit, community: Community, view: View
    ) {
        onEvent(CommunityEventType.OpenItem(community))
    }

    private fun loadAvatar(community: Community, viewBinding: ItemCommunityMembershipBinding) {

        val avatarSelectable: SelectableRoundedImageView =
            viewBinding.ivAvatar

        loadImage(
            community.avatar,
            avatarSelectable,
            viewBinding.ivAvatar.width,
            viewBinding.ivAvatar.height
        )
    }

}
