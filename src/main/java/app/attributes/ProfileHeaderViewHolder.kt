/*
 * Binds the profile header row in one of two states. While item.profile is null, the shimmer shows
 * and the current user's cover and avatar load. Once a profile is present, the header shows that
 * profile's images along with the edit controls the user's permissions allow. Both states put the
 * same dark overlay on the cover and attach the same tap handlers. hideShimmer lets the owner hide
 * the shimmer without rebinding.
 */
package app.attributes

import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import rl.FormEvent
import rl.ProfileAttribute
import app.ui.binding.ProfileHeaderBinding
import app.util.setFill
import app.util.withStroke
import app.util.dpToPx
import app.ext.withAlpha
import com.melaleuca.cn.R
import com.evrinex.evrinex.core.common.utils.loadImage

/**
 * Header row of the profile form. It shows a shimmer until the profile arrives and reports avatar
 * or cover taps as FormEvent.OpenMediaSelector.
 */
class ProfileHeaderViewHolder(itemView: View, private val onEvent: (FormEvent) -> Unit) :
    BaseViewHolder(itemView) {

    private val binding = ProfileHeaderBinding.bind(itemView)

    private val secondaryColor: Int by lazy {
        resolveSecondaryColor(itemView)
    }

    fun bind(item: ProfileAttribute.Header) {
        itemKey = item.uniqueId

        // Each bind gives the cover button's background a white stroke of width 2 and a white
        // fill.
        binding.header.updateCoverButton.background.withStroke(Color.WHITE, 2)
        binding.header.updateCoverButton.background.setFill(Color.WHITE)

        // visibilityWrapper is VISIBLE only while there is no profile; the next two lines then
        // show exactly one of the shimmer and the header.
        val visibilityWrapper = if (item.profile != null) View.GONE else View.VISIBLE
        binding.shimmerViewHeader.visibility = if (visibilityWrapper == View.VISIBLE) View.VISIBLE else View.GONE
        binding.header.root.visibility = if (visibilityWrapper == View.GONE) View.VISIBLE else View.GONE
        if (visibilityWrapper == View.VISIBLE) {
            // Profile not loaded yet: show the current user's images
            val currentUser = currentProfileManager.getCurrentUser()
            // The cover is requested 276dp high and twice that wide, a 2:1 size.
            loadImage(
                currentUser?.cover,
                binding.header.userCover,
                276.dpToPx() * 2,
                276.dpToPx()
            )
            loadImage(currentUser?.avatar, binding.header.userAvatar, 96.dpToPx(), 96.dpToPx())
        } else {
            item.profile?.run {
                loadImage(
                    cover,
                    binding.header.userCover,
                    276.dpToPx() * 2,
                    276.dpToPx()
                )

                loadImage(avatar, binding.header.userAvatar, 96.dpToPx(), 96.dpToPx())

                // The avatar edit icon appears only with avatar-update permission, and the avatar
                // is tinted with the black_opacity_40 color.
                binding.header.avatarIcon.isVisible = permissionsManager.canUpdateAvatar()
                binding.header.userAvatar.setColorFilter(
                    ContextCompat.getColor(itemView.context, R.color.black_opacity_40)
                )

                // Update cover button - show only if user can update cover
                binding.header.updateCoverButton.isVisible = permissionsManager.canUpdateCover()
                // The label text comes from setTranslated with button_update_cover and is drawn in
                // white.
                binding.header.updateCoverLabel.apply { setTranslated(R.string.button_update_cover, -1); setTextColor(Color.WHITE) }
            }
        }

        // Black at alpha 0.4 is applied in both states, so the cover is tinted whether or not a
        // profile is present.
        val overlayColor = Color.BLACK.withAlpha(.4f)
        binding.header.userCover.setColorFilter(overlayColor)

        binding.header.avatarIcon.setColorFilter(Color.WHITE)


        // Add item click listeners for avatar and cover
        binding.header.avatarContainer.setOnClickListener { onUpdateAvatarClick(it) }
        // The listeners are set again on every bind, replacing those from an earlier item on a
        // reused view.
        binding.header.updateCoverButton.setOnClickListener { onUpdateCoverClick(it) }
    }

    /**
     * Avatar taps do nothing without avatar-update permission; otherwise they send
     * OpenMediaSelector with 111.
     */
    private fun onUpdateAvatarClick(view: View) {
        if (permissionsManager.canUpdateAvatar()) {
            onEvent.invoke(FormEvent.OpenMediaSelector(111))
        }
    }

    /**
     * Cover taps send OpenMediaSelector with 222, a different value from avatar taps, and they do
     * not check permission here.
     */
    private fun onUpdateCoverClick(view: View) {
        onEvent.invoke(FormEvent.OpenMediaSelector(222))
    }

    /**
     * Hides only the shimmer; the header root's visibility stays as bind left it.
     */
    fun hideShimmer() {
        binding.shimmerViewHeader.isVisible = false
    }

    /**
     * Uses the configured secondary color when every link in the chain is non-null, else the
     * brand_secondary resource. Color.parseColor throws IllegalArgumentException on a malformed
     * string such as "blue1".
     */
    private fun resolveSecondaryColor(view: View): Int {
        val secondaryColorHex = configurationsManager.configuration
            ?.config
            ?.parameters
            ?.colorSecondary
            ?.value

        return secondaryColorHex
            ?.let(Color::parseColor)
            ?: ContextCompat.getColor(view.context, R.color.brand_secondary)
    }
}
