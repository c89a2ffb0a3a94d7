/*
 * Lists leaderboards in a RecyclerView: each LeaderboardData item becomes a LeaderboardViewHolder,
 * and every other item becomes a load-more row that calls onNextPageListener. Koin supplies the
 * translations manager and the colour scheme. The translated name label is fetched once and handed
 * to every leaderboard holder along with onProfileClick. Rows are diffed by id first and by full
 * equality second.
 */
package leaderboard.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.leaderboard.LeaderboardViewHolder
import app.leaderboard.ranks.LeaderItem
import app.loadmore.LoadMoreButtonViewHolder
import com.melaleuca.cn.R
import com.evrinex.data.translate.manager.TranslationsManager
import config.ColorScheme
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import paging.OnNextPageListener

class LeaderboardItemsAdapter(
    private val onNextPageListener: OnNextPageListener,
    private val onProfileClick: (Any) -> Unit
) : ListAdapter<LeaderItem, RecyclerView.ViewHolder>(
    LeaderboardItemsDiffCallback
), KoinComponent {

    private val translationsManager: TranslationsManager by inject()
    private val colorScheme: ColorScheme by inject()
    /**
     * Resolved during construction, so Koin must already hold a TranslationsManager when the
     * adapter is created, and the label stays fixed afterwards.
     */
    private val nameLabel = translationsManager.getTranslationValueByKey(R.string.label_name)

    private fun requestNextPage() {
        onNextPageListener.onNextPage()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Holders are cast by item class, and an item that is neither LeaderboardData nor LoadMore
        // binds nothing.
        when (val item = getItem(position)) {
            is LeaderItem.LeaderboardData -> {
                (holder as LeaderboardViewHolder).bind(item)
            }

            is LeaderItem.LoadMore -> (holder as LoadMoreButtonViewHolder).bind()
            else -> Unit
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        // Any type other than 1 builds the loader, so the 2 from getItemViewType needs no branch
        // of its own.
        return if (viewType == 1) LeaderboardViewHolder(
            layoutInflater.inflate(R.layout.item_leaderboard, parent, false),
            nameLabel, colorScheme, onProfileClick
        ) else {
            LoadMoreButtonViewHolder(layoutInflater.inflate(
                R.layout.item_leaderboard_loader,
                parent,
                false
            )) { requestNextPage() }
        }
    }

    /**
     * Example: LoadMore, like any item that is not LeaderboardData, gets 2.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is LeaderItem.LeaderboardData -> 1
        else -> 2
    }

    object LeaderboardItemsDiffCallback :
        DiffUtil.ItemCallback<LeaderItem>() {

        /**
         * Rows match by id. areContentsTheSame then checks full equality.
         */
        override fun areItemsTheSame(oldItem: LeaderItem, newItem: LeaderItem): Boolean =
            oldItem.id == newItem.id


        override fun areContentsTheSame(oldItem: LeaderItem, newItem: LeaderItem): Boolean {
            return oldItem == newItem

        }
    }
}
