/*
 * Binds one community into a selectable row showing the avatar, title, group and an optional
 * participant count. A selection frame behind the row is repainted on every bind from the
 * isChecked flag. The configuration is read once per holder, on first use, and supplies the accent
 * color for the checked state. A row click is forwarded to onClick without arguments.
 */
package app.community.ui

import android.graphics.Color
import android.graphics.PorterDuff
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.toColorInt
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.joooonho.SelectableRoundedImageView
import com.melaleuca.cn.R
import com.evrinex.core.community.model.Community
import com.evrinex.core.config.model.Configuration
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.evrinex.core.common.utils.loadImage
import app.ui.binding.ItemCommunityBinding
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.util.DrawableUtils
import app.util.applyFillColor
import app.util.dpToPx

class CommunityViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView), KoinComponent {

    private val configurationsManager: ConfigurationsManager by inject()
    private val configuration: Configuration? by lazy {
        configurationsManager.getConfiguration()
    }

    private val binding = ItemCommunityBinding.bind(itemView)
    private val strokeWidth: Int by lazy { computeStrokeWidth() }
    private val accentColor: Int by lazy { computeAccentColor(itemView) }

    private fun computeAccentColor(view: View): Int {
        val secondary = configuration?.config?.parameters?.colorSecondary?.value
        // A configured value such as "#1E88E5" is parsed with toColorInt; an unparseable string
        // throws rather than falling back to the resource.
        return if (secondary != null) {
            secondary.toColorInt()
        } else {
            ContextCompat.getColor(view.context, R.color.brand_secondary)
        }
    }

    private fun computeStrokeWidth(): Int = dpToPx(1)

    fun bind(
        community: Community,
        onClick: () -> Unit
    ) = with(binding) {

        root.setOnClickListener { onClick() }

        val coverSelectable: SelectableRoundedImageView = communityCover

        // Sizes come from layoutParams rather than measured dimensions, so the call can run
        // immediately inside bind without waiting for layout.
        loadImage(
            community.avatar,
            coverSelectable,
            communityCover.layoutParams.width,
            communityCover.layoutParams.height
        )

        title.text = community.title
        group.text = community.communityGroup?.title

        participantsIcon.isVisible = community.displayParticipants
        participantsCount.isVisible = community.displayParticipants
        participantsCount.text = community.participantsCount.toString()

        checkMark.setColorFilter(
            Color.WHITE,
            PorterDuff.Mode.SRC_ATOP
        )

        // Both branches repaint the same background drawable, so a recycled holder does not keep
        // the previous item's look. Checked uses the accent fill; unchecked uses a dark gray
        // stroke over a white fill.
        if (community.isChecked) {
            val drawable = selectionBackground.background
            DrawableUtils.fill(
                drawable,
                accentColor,
                strokeWidth
            )

        } else {
            val drawable = selectionBackground.background
            DrawableUtils.setStroke(
                drawable,
                Color.DKGRAY,
                strokeWidth
            )
            drawable.applyFillColor(
                Color.WHITE
            )
        }
    }
}
