/*
 * Lists reward cards and a loader row for paging in a diffing ListAdapter. Each row's sealed type
 * picks its view type, which in turn picks the layout and holder. Card rows send taps to
 * onItemClick. The loader row's holder receives onLoadMore and the colour scheme injected through
 * Koin.
 */
package com.evrinex.evrinex.core.rewards

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.loadmore.LoadingViewHolder
import com.melaleuca.cn.R
import com.evrinex.core.widget.model.RewardItem
import config.ColorScheme
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class RewardsAdapter(
    private val onItemClick: (RewardItem) -> Unit,
    private val onLoadMore: () -> Unit,
) : ListAdapter<RewardListItem, RecyclerView.ViewHolder>(RewardsDiffCallback()), KoinComponent {

    /**
     * Resolved lazily from Koin the first time a loader holder is created.
     */
    private val colorScheme: ColorScheme by inject()

    /**
     * The enum ordinal is the view type. onCreateViewHolder maps it back through entries, so both
     * sides stay consistent even if the enum is reordered.
     */
    override fun getItemViewType(
        position: Int,
    ) = when (getItem(position)) {
        is RewardListItem.RewardCardItem -> ViewType.REWARD.ordinal
        is RewardListItem.LoaderListItem -> ViewType.LOADER.ordinal
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder = LayoutInflater.from(parent.context).run {
        when (ViewType.entries[viewType]) {
            ViewType.REWARD -> {
                val itemView = inflate(R.layout.item_reward, parent, false)
                RewardViewHolder(itemView, onItemClick)
            }

            ViewType.LOADER -> {
                val itemView = inflate(R.layout.item_circular_loader, parent, false)
                LoadingViewHolder(itemView, colorScheme, onLoadMore)
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        // If the holder's class does not match the item type, the row is left unbound without an
        // error.
        when (val item = getItem(position)) {
            is RewardListItem.RewardCardItem -> if (holder is RewardViewHolder) holder.bind(item)
            is RewardListItem.LoaderListItem -> if (holder is LoadingViewHolder) holder.bind()
        }
    }

    enum class ViewType {
        REWARD,
        LOADER,
    }
}
