package multiplerank

import android.view.View
import com.evrinex.core.leaderboards.model.RankExtra
import leaderboard.ui.BaseRankViewHolder

/**
 * Last row of a shared rank: how many participants hold it, with the rank's attribute values.
 */
class RankFooterViewHolder(itemView: View) : BaseRankViewHolder(itemView) {

    fun bindFooter(rankExtra: RankExtra, highlightSelf: Boolean) {
        val rank = rankExtra.selectedRank ?: return
        binding.title.text = rank.participantsCount.toString()
        binding.title.paint.isFakeBoldText = highlightSelf
        bindAttributes(rank)
    }
}
