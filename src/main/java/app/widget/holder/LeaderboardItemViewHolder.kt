/*
 * Renders one leaderboard row: avatar, name, rank badge, leaderboard title, points or value, and
 * an arrow that opens LeaderboardDetailsScreen. Three optional theme colors are read from the
 * configuration once, when the holder is built, and applied on every bind. When one is missing,
 * the layout's own color stays in place. The arrow tint comes from a color resource and is
 * resolved on first use.
 */
package app.widget.holder

import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import app.ui.binding.LeaderboardItemBinding
import app.util.srcAtopColorFilter
import app.util.tintDrawable
import app.util.tint
import com.melaleuca.cn.R
import com.evrinex.core.widget.model.LeaderboardData
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.evrinex.core.common.utils.loadImage
import com.evrinex.evrinex.core.leaderboards.view.LeaderboardDetailsScreen
import androidx.recyclerview.widget.RecyclerView

internal class LeaderboardItemViewHolder(
    itemView: View,
    configurationManager: ConfigurationsManager,
) : RecyclerView.ViewHolder(itemView) {

    private val binding: LeaderboardItemBinding = LeaderboardItemBinding.bind(itemView)

    /**
     * These values are read only at construction, so a later configuration change is not seen by
     * an existing holder. Color.parseColor throws IllegalArgumentException on a string it cannot
     * parse.
     */
    private val colorSecondaryP050: String? = configurationManager.configuration?.config?.parameters?.colorSecondaryP050?.value
    private val colorSecondaryP100: String? = configurationManager.configuration?.config?.parameters?.colorSecondaryP100?.value
    private val colorSecondaryP600: String? = configurationManager.configuration?.config?.parameters?.colorSecondaryP600?.value
    /**
     * The value is resolved on first access and then cached for this holder.
     */
    private val rankColor: Int by lazy { itemView.resolveRankColor() }

    private fun onLeaderboardClick(data: LeaderboardData, view: View) {
        val context = itemView.context
        val intent = Intent(context, LeaderboardDetailsScreen::class.java)
        // With no leaderboard, the safe call gives null, and toString turns it into the text
        // "null".
        intent.putExtra("leaderboard_id_extra", data.leaderboard?.id.toString())
        // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when itemView's context is not an
        // Activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    private fun View.resolveRankColor(): Int =
        ContextCompat.getColor(context, R.color.icon_action_secondary)

    fun bindLeaderboard(leaderboardData: LeaderboardData, showValue: Boolean) {
        colorSecondaryP050?.let { binding.rowContainer.setBackgroundColor(Color.parseColor(it)) }
        colorSecondaryP100?.let {
            // mutate gives this badge its own drawable state, so the tint does not spread to other
            // views that share the same background drawable.
            val badgeBg = binding.rankBadge.background.mutate()
            badgeBg.tint(Color.parseColor(it), 0)
        }
        colorSecondaryP600?.let { binding.rankBadge.setTextColor(Color.parseColor(it)) }

        // The image is loaded at the avatar's layout width and height.
        loadImage(
            leaderboardData.user?.avatar,
            binding.avatar,
            binding.avatar.layoutParams.width,
            binding.avatar.layoutParams.height
        )
        binding.name.text = leaderboardData.user?.fullName
        binding.rankBadge.text = leaderboardData.rank.toString()
        binding.leaderboardTitle.text = leaderboardData.leaderboard?.title

        binding.arrowNavigateToCommunity.apply {
            visibility = View.VISIBLE
            colorFilter = rankColor.srcAtopColorFilter()
            setOnClickListener { onLeaderboardClick(leaderboardData, it) }
        }

        // When showValue is false, the star icon is shown with totalPoints as text. Otherwise the
        // numeric value is shown as text.
        if (!showValue) {
            binding.starIcon.visibility = View.VISIBLE
            binding.points.text = leaderboardData.totalPoints
        } else {
            binding.points.text = leaderboardData.value.toString()
        }
    }

}
