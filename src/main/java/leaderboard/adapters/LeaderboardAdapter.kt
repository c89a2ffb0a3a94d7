/*
 * Renders a leaderboard as RecyclerView rows: an optional header for the Leaderboard, single-rank,
 * self, multiple-rank and footer rows, and a load-more row that calls the optional
 * OnNextPageListener. getItemViewType gives each item class a number, onCreateViewHolder builds
 * the holder for that number, and onBindViewHolder casts it back by item class, so all three must
 * agree. Each bind builds a RankExtra from the constructor's rankExtra and the filters last passed
 * to setFilters, then sets the row's rank on it. Several item classes share a holder: SingleUser
 * and SingleCommunity bind like Rank, and UserLeader and CommunityLeader bind like MultipleRank.
 */
package leaderboard.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.leaderboard.ranks.RankItem
import app.leaderboard2.LeaderboardViewHolder
import app.loadmore.LoadMoreButtonViewHolder
import com.melaleuca.cn.R
import com.evrinex.core.leaderboards.model.Leaderboard
import com.evrinex.core.leaderboards.model.Rank
import com.evrinex.core.leaderboards.model.RankExtra
import config.ColorScheme
import multiplerank.MultipleRankViewHolder
import multiplerank.RankFooterViewHolder
import paging.OnNextPageListener
import singlerank.RankSelfViewHolder
import singlerank.RankViewHolder

class LeaderboardAdapter(
    private val rankExtra: RankExtra,
    colorScheme: ColorScheme,
    private val onProfileClick: (Any) -> Unit,
    private val highlightSelf: Boolean = false,
    private val leaderboard: Leaderboard? = null,
    private val fragmentManager: FragmentManager? = null,
    private val filterListener: FiltersListener? = null,
    private val onNextPageListener: OnNextPageListener? = null
) : ListAdapter<RankItem, RecyclerView.ViewHolder>(LeaderboardDiffCallback) {

    /**
     * Set to the most recently created header holder in onCreateViewHolder. It stays null until a
     * type-0 row has been created.
     */
    private var header: FiltersListener? = null
    private var filters: List<String>? = null
    private val primaryColor = colorScheme.primaryColor
    private val accentColor = colorScheme.accentColor

    /**
     * Only stores the list and redraws nothing, so rows already bound keep the old filters until
     * they are bound again.
     */
    fun setFilters(filters: List<String>?) {
        this.filters = filters
    }

    private fun requestNextPage() {
        onNextPageListener?.onNextPage()
    }

    /**
     * currentUserRank, leaderboardId and leaderboardType come unchanged from the constructor's
     * rankExtra. Only selectedRank differs between rows.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each row gets its own copy of the extra, with the selected rank set per item
        val secondExtra =
            RankExtra(
                currentUserRank = rankExtra.currentUserRank,
                leaderboardId = rankExtra.leaderboardId,
                leaderboardType = rankExtra.leaderboardType,
                communityFilters = filters
            )
        // Header binds the nullable leaderboard passed to the constructor. Item classes missing
        // from this list get the loader view type and are bound as load-more rows.
        when (val item = getItem(position)) {
            is RankItem.Header -> {
                (holder as LeaderboardViewHolder).bind(leaderboard)
            }

            is RankItem.Rank -> {
                secondExtra.selectedRank = item.rank
                (holder as RankViewHolder).bindRank(secondExtra, highlightSelf)
            }

            is RankItem.LoadMore -> (holder as LoadMoreButtonViewHolder).bind()
            is RankItem.RankSelf -> {
                secondExtra.selectedRank = item.rank
                (holder as RankSelfViewHolder).bindSelf(
                    secondExtra,
                    highlightSelf
                )
            }

            is RankItem.MultipleRank -> {
                secondExtra.selectedRank = item.rank
                (holder as MultipleRankViewHolder).bindMultiple(secondExtra, highlightSelf)
            }

            // The ranking mapper's rows: one participant, or several sharing the rank.
            is RankItem.SingleUser, is RankItem.SingleCommunity -> {
                // The id is cast to Rank, so an item whose id is not a Rank throws
                // ClassCastException here.
                secondExtra.selectedRank = item.id as Rank
                (holder as RankViewHolder).bindRank(secondExtra, highlightSelf)
            }

            is RankItem.UserLeader, is RankItem.CommunityLeader -> {
                secondExtra.selectedRank = item.id as Rank
                (holder as MultipleRankViewHolder).bindMultiple(secondExtra, highlightSelf)
            }

            is RankItem.RankFooter -> {
                secondExtra.selectedRank = item.rank
                (holder as RankFooterViewHolder).bindFooter(secondExtra, highlightSelf)
            }

            else -> (holder as LoadMoreButtonViewHolder).bind()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val layoutInflater = LayoutInflater.from(parent.context)
        // Both layouts are inflated up front: item_single_rank serves types 1 and 3, and
        // item_multiple_rank serves types 2 and 4.
        val viewSingle = layoutInflater.inflate(
            R.layout.item_single_rank,
            parent,
            false
        )
        val viewMultiple = layoutInflater.inflate(
            R.layout.item_multiple_rank,
            parent,
            false
        )
        return when (viewType) {
            0 -> {
                // This return leaves the function directly, after apply has stored the holder.
                return LeaderboardViewHolder(
                    layoutInflater.inflate(
                        R.layout.item_leaderboard_header,
                        parent,
                        false
                    ),
                    accentColor,
                    fragmentManager,
                    filterListener
                ).apply {
                    // The assignment compiles only because LeaderboardViewHolder is a
                    // FiltersListener.
                    header = this
                }
            }

            3 -> RankSelfViewHolder(viewSingle, onProfileClick)
            2 -> MultipleRankViewHolder(viewMultiple, primaryColor)
            1 -> RankViewHolder(viewSingle, onProfileClick, primaryColor)
            // Example: a RankFooter item has type 4 and gets the multiple-rank layout with no
            // colour passed in.
            4 -> RankFooterViewHolder(viewMultiple)
            else -> LoadMoreButtonViewHolder(layoutInflater.inflate(
                R.layout.item_rank_loader,
                parent,
                false
            )) { requestNextPage() }
        }
    }

    // The loader row uses its layout id as view type
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is RankItem.Rank, is RankItem.SingleUser, is RankItem.SingleCommunity -> 1
        is RankItem.RankSelf -> 3
        is RankItem.MultipleRank, is RankItem.UserLeader, is RankItem.CommunityLeader -> 2
        is RankItem.RankFooter -> 4
        is RankItem.LoadMore -> R.layout.item_rank_loader
        is RankItem.Header -> 0
        else -> R.layout.item_rank_loader
    }

    /**
     * A stateless object, so one instance serves every adapter.
     */
    private object LeaderboardDiffCallback :
        DiffUtil.ItemCallback<RankItem>() {

        override fun areItemsTheSame(oldItem: RankItem, newItem: RankItem): Boolean =
            when (oldItem) {
                RankItem.LoadMore -> {
                    // The loader never matches an earlier loader, so each update removes it and
                    // inserts it again instead of rebinding it in place.
                    false
                }

                else -> {
                    oldItem == newItem
                }
            }

        override fun areContentsTheSame(oldItem: RankItem, newItem: RankItem): Boolean {
           // Contents match whenever ids match, so changes to fields other than id do not cause a
           // rebind.
           return oldItem.id == newItem.id
        }
    }
}
