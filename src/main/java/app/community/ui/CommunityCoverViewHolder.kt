/*
 * Binds one community into a cover-style list row. The cover is loaded with Picasso and tinted
 * with an overlay derived from the configured secondary color. The avatar is loaded once its view
 * has been laid out, and a click on the row reports OpenItem through the callback given to bind.
 * The accent color and overlay are computed once per holder, on first use, and reused for every
 * later bind.
 */
package app.community.ui

import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.toColorInt
import androidx.recyclerview.widget.RecyclerView
import com.joooonho.SelectableRoundedImageView
import com.melaleuca.cn.R
import com.evrinex.core.community.model.Community
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.evrinex.core.common.utils.loadImage
import com.squareup.picasso.Picasso
import community.CommunityEventType
import app.ui.binding.ItemCommunityCoverBinding
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.util.withAlpha
import app.util.setOnSafeClick
import app.util.srcAtopColorFilter

class CommunityCoverViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), KoinComponent {

    private val binding = ItemCommunityCoverBinding.bind(itemView)
    private val configurationsManager: ConfigurationsManager by inject()

    /**
     * Taken from the configuration's colorSecondary string when present, so "#FF5722" yields
     * 0xFFFF5722. When any link in that chain is null, the brand_secondary resource is used
     * instead.
     */
    private val accentColor: Int by lazy { computeAccentColor(itemView) }
    private val coverOverlay: Int by lazy {
        withAlpha(
            accentColor,
            0.1f
        )
    }

    private fun computeAccentColor(view: View): Int {
        val config = configurationsManager.getConfiguration()
        return config?.config?.parameters?.colorSecondary?.value?.toColorInt()
            ?: ContextCompat.getColor(view.context, R.color.brand_secondary)
    }

    fun bind(community: Community, onEvent: (CommunityEventType) -> Unit) {

        with(binding) {
            Picasso
                .get()
                .load(community.cover)
                .fit()
                .centerCrop()
                .into(cover)

            // The filter sits on the ImageView rather than on the bitmap, so it also applies to
            // whatever Picasso draws there later.
            cover.colorFilter = srcAtopColorFilter(coverOverlay)

            // Posted so the avatar's width and height are read after the pending layout pass,
            // rather than as zero on a freshly inflated view.
            ivAvatar.post {
                loadAvatar(
                    community = community, viewBinding = binding
                )
            }

            group.text = community.communityGroup?.title

            title.text = community.title
            itemView.setOnSafeClick { view ->
                onEvent(CommunityEventType.OpenItem(community))
            }
        }
    }

    private fun loadAvatar(community: Community, viewBinding: ItemCommunityCoverBinding) {

        val avatarSelectable: SelectableRoundedImageView = viewBinding.ivAvatar

        loadImage(
            community.avatar,
            avatarSelectable,
            viewBinding.ivAvatar.width,
            viewBinding.ivAvatar.height
        )
    }
}
