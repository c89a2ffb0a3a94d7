/*
 * Holds the shared binding logic for leaderboard rows that use the rank item layout. Subclasses
 * call these helpers to fill the avatar, up to three attribute texts and the row's click target.
 * Both click helpers attach to the same container, so whichever one runs last decides where a tap
 * leads.
 */
package leaderboard.ui

import android.content.Intent
import android.view.View
import androidx.core.view.isVisible
import app.ui.binding.RankItemBinding
import com.melaleuca.cn.R
import com.evrinex.core.leaderboards.model.Position
import com.evrinex.core.leaderboards.model.Rank
import com.evrinex.data.user.manager.PermissionsManager
import com.evrinex.evrinex.core.common.utils.loadImage
import com.evrinex.evrinex.core.community.view.CommunityDetailsActivity
import com.evrinex.evrinex.core.profile.presentation.ProfileScreen
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

abstract class BaseRankViewHolder(itemView: View) : BaseViewHolder(itemView), KoinComponent {

    protected val permissionsManager: PermissionsManager by inject()
    protected val binding: RankItemBinding = RankItemBinding.bind(itemView)

    /**
     * The 40-dimension resource, read in pixels and truncated to Int, is passed for both size
     * arguments of loadImage.
     */
    protected fun bindAvatar(position: Position) {
        val avatar = position.participant?.avatar
        itemView.context.resources.getDimension(R.dimen.image_view_40).apply {
            loadImage(
                avatar,
                binding.avatar,
                toInt(),
                toInt(),
            )
        }
    }

    /**
     * Each of the three views is shown only when its value is non-blank, and a null list hides all
     * three. Example: ["Gold", ""] shows the first view, hides the second with empty text, and
     * hides and clears the third.
     */
    protected fun bindAttributes(selectedRank: Rank) {
        val attributes = selectedRank.dataAttributeValues
        val firstAttributeValue = attributes?.getOrNull(0)

        binding.firstAttribute.isVisible = firstAttributeValue.isNullOrBlank().not()
        binding.firstAttribute.text = firstAttributeValue

        // The second and third views are hidden and cleared when the list is shorter.
        if (attributes?.size ?: 0 > 1) {
            val secondAttributeValue = attributes?.getOrNull(1)

            binding.secondAttribute.isVisible = secondAttributeValue.isNullOrBlank().not()
            binding.secondAttribute.text = secondAttributeValue
        } else {
            binding.secondAttribute.isVisible = false
            binding.secondAttribute.text = null
        }

        if (attributes?.size ?: 0 > 2) {
            val thirdAttributeValue = attributes?.getOrNull(2)

            binding.thirdAttribute.isVisible = thirdAttributeValue.isNullOrBlank().not()
            binding.thirdAttribute.text = thirdAttributeValue
        } else {
            binding.thirdAttribute.isVisible = false
            binding.thirdAttribute.text = null
        }
    }

    protected fun setCommunityClickListener(communityId: Long) {
        // setOnClickListener replaces any earlier listener, which matters when a recycled holder
        // is rebound.
        binding.container.setOnClickListener {
            Intent(itemView.context, CommunityDetailsActivity::class.java).apply {
                putExtra("selected_community_extra_id", communityId)
                // The new-task flag lets startActivity succeed even when the view's context is not
                // an Activity.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                itemView.context.startActivity(this)
            }
        }
    }

    protected fun setProfileClickListener(participantId: Long) {
        binding.container.setOnClickListener {
            // The permission is checked when the row is tapped, not when it is bound. Without the
            // permission, the tap does nothing.
            if (permissionsManager.canReadOtherProfile()) {
                Intent(itemView.context, ProfileScreen::class.java).apply {
                    putExtra("user_id_extra", participantId)
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    itemView.context.startActivity(this)
                }
            }
        }
    }
}
