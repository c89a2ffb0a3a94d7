/*
 * Shows leaderboard positions in a RecyclerView with three kinds of row: the current user's
 * highlighted rank, a top position, and a load-more button that asks the OnNextPageListener for
 * the next page. getItemViewType turns each item into a number, and onCreateViewHolder builds the
 * holder for that number. onBindViewHolder then casts the holder back by item type, so these three
 * mappings must stay in step. The submitted list is diffed by LeaderPositionDiffCallback.
 */
package leaderboard.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.leaderboard.ranks.LeaderPositionItem
import app.loadmore.LoadMoreButtonViewHolder
import com.melaleuca.cn.R
import com.evrinex.core.leaderboards.model.RankExtra
import config.ColorScheme
import leaderboard.ui.CurrentUserRankViewHolder
import leaderboard.ui.TopPositionViewHolder
import paging.OnNextPageListener

class LeaderPositionAdapter(
    colorScheme: ColorScheme,
    private val rankExtra: RankExtra,
    private val onNextPageListener: OnNextPageListener,
) : ListAdapter<LeaderPositionItem, RecyclerView.ViewHolder>(LeaderPositionDiffCallback()) {

    /**
     * Read once at construction, and only current-user holders receive it.
     */
    private val primaryColor = colorScheme.primaryColor

    private fun requestNextPage() {
        onNextPageListener.onNextPage()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each cast holds only while getItemViewType maps this item type to the holder that
        // onCreateViewHolder builds for it. Items of any other type are left unbound.
        when (val item = getItem(position)) {
            is LeaderPositionItem.CurrentUser -> (holder as CurrentUserRankViewHolder).bindRankWithHighlight(
                item.position, rankExtra
            )

            is LeaderPositionItem.TopPosition -> (holder as TopPositionViewHolder).bindTopPosition(
                item.position,
                rankExtra
            )

            is LeaderPositionItem.LoadMore -> (holder as LoadMoreButtonViewHolder).bind()
            else -> Unit
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Types 1 and 2 share this layout, while the load-more branch inflates its own.
        val view = inflater.inflate(R.layout.item_leader_position, parent, false)
        return when (viewType) {
            1 -> CurrentUserRankViewHolder(
                view, primaryColor
            )

            2 -> TopPositionViewHolder(
                view
            )

            else -> LoadMoreButtonViewHolder(inflater.inflate(
                R.layout.item_position_loader,
                parent,
                false
            )) { requestNextPage() }
        }
    }


    /**
     * Example: a TopPosition item gives 2, so onCreateViewHolder builds a TopPositionViewHolder.
     * Anything unmatched gives 0 and lands in the load-more branch.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is LeaderPositionItem.CurrentUser -> 1
        is LeaderPositionItem.TopPosition -> 2
        else -> 0
    }

    private class LeaderPositionDiffCallback :
        DiffUtil.ItemCallback<LeaderPositionItem>() {

        override fun areItemsTheSame(oldItem: LeaderPositionItem, newItem: LeaderPositionItem): Boolean =
            when (oldItem) {
                is LeaderPositionItem.LoadMore -> {
                    // A load-more row never matches an old one, so each update removes it and
                    // inserts it again.
                    false
                }

                else -> {
                    oldItem == newItem
                }
            }


        /**
         * Contents are compared by id alone.
         */
        override fun areContentsTheSame(oldItem: LeaderPositionItem, newItem: LeaderPositionItem): Boolean =
            oldItem.id == newItem.id
    }
}
