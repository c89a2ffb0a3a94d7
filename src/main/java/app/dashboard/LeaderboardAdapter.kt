/*
 * Lists leaderboard entries with avatar, name and points. The signed-in user's row is outlined
 * differently, and a tap can open that person's profile screen. Configuration and current-profile
 * managers are injected into the adapter through Koin. Each holder lazily resolves its colours,
 * drawables, configuration and current user once. bind then tints the drawables and picks the row
 * background by comparing the current user's id with the entry's user id.
 */
package app.dashboard

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.WidgetLeaderboardBinding
import app.util.DrawableUtils
import com.melaleuca.cn.R
import com.evrinex.core.config.model.Configuration
import com.evrinex.core.profile.model.Profile
import com.evrinex.core.widget.model.LeaderboardData
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.profile.CurrentProfileManager
import com.evrinex.evrinex.core.common.utils.loadImage
import com.evrinex.evrinex.core.profile.presentation.ProfileScreen
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class LeaderboardAdapter(
    val clickable: Boolean,
) : ListAdapter<LeaderboardData, LeaderboardAdapter.LeaderboardViewHolder>(LeaderboardDiffCallback()),
    KoinComponent {

    private val configurationsManager: ConfigurationsManager by inject()
    private val currentProfileManager: CurrentProfileManager by inject()

    inner class LeaderboardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val binding = WidgetLeaderboardBinding.bind(itemView)
        // The lazy values resolve on the first bind of each holder and are reused for every later
        // item it shows.
        private val kpiColor by lazy { ContextCompat.getColor(itemView.context, R.color.kpi_color) }

        private val backgroundColor by lazy {
            ContextCompat.getColor(
                itemView.context,
                R.color.background_color
            )
        }

        // Both drawables load the same resource. bind tints them differently: this one with
        // primaryColor at 16% alpha, the selected one with backgroundColor.
        private val borderDrawable: Drawable? by lazy {
            ContextCompat.getDrawable(itemView.context, R.drawable.rounded_border_fields)
        }

        private val selectedBorderDrawable: Drawable? by lazy {
            ContextCompat.getDrawable(itemView.context, R.drawable.rounded_border_fields)
        }

        // The configuration is read once per holder, so later changes to it are not seen by
        // holders that already exist.
        val configuration: Configuration? by lazy { configurationsManager.getConfiguration() }

        // colorSecondary is a colour string parsed with Color.parseColor, which throws
        // IllegalArgumentException on unparsable text. When the value is null, the brand_secondary
        // resource is used instead.
        val primaryColor by lazy {
            val secondaryColor = configuration?.config?.parameters?.colorSecondary?.value
            if (secondaryColor != null)
                Color.parseColor(secondaryColor)
            else
                ContextCompat.getColor(itemView.context, R.color.brand_secondary)
        }

        val currentUser: Profile? by lazy { currentProfileManager.getCurrentUser() }

        fun bind(leaderboardData: LeaderboardData) {
            binding.rankIcon.setColorFilter(kpiColor)
            // 16f / 100f gives an alpha fraction of 0.16. The tints are reapplied on every bind
            // even though the colours are fixed per holder.
            DrawableUtils.applyTint(
                borderDrawable,
                DrawableUtils.withAlpha(primaryColor, 16f / 100f),
                0
            )
            DrawableUtils.applyTint(selectedBorderDrawable, backgroundColor, 0)
            loadImage(
                leaderboardData.user?.avatar,
                binding.userAvatar,
                binding.userAvatar.layoutParams.width,
                binding.userAvatar.layoutParams.height
            )
            binding.userName.text = leaderboardData.user?.fullName
            binding.totalPoints.text = leaderboardData.totalPoints

            // With no current user, the divider and background are left unchanged, so they keep
            // whatever the recycled view last showed.
            currentUser?.let { user ->
                val isCurrentUser = user.id == leaderboardData.user?.id
                // The current user's row hides the divider and uses borderDrawable. Every other
                // row keeps the divider and uses selectedBorderDrawable.
                binding.divider.visibility = if (isCurrentUser) View.GONE else View.VISIBLE
                binding.container.background =
                    if (isCurrentUser) borderDrawable else selectedBorderDrawable
            }

            if (clickable)
                // The listener captures leaderboardData at bind time. It is re-set on each bind,
                // so it follows the latest entry.
                binding.container.setOnClickListener { view ->
                    openProfile(leaderboardData, this, view)
                }
        }

        private fun openProfile(
            leaderboard: LeaderboardData,
            holder: LeaderboardViewHolder,
            view: View
        ) {
            val userId = leaderboard.user?.id
            val intent = Intent(holder.itemView.context, ProfileScreen::class.java)
            // The entry's user id, which may be null, is what ProfileScreen receives under
            // "user_id_extra".
            intent.putExtra("user_id_extra", userId)
            holder.itemView.context.startActivity(intent)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LeaderboardViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_widget_leaderboard,
                parent,
                false
            )
        return LeaderboardViewHolder(view)
    }

    override fun onBindViewHolder(holder: LeaderboardViewHolder, position: Int) =
        holder.bind(getItem(position))
}
