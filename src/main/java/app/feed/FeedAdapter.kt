/*
 * Shows a RecyclerView feed of posts, report rows and a load-more row, and diffs submitted lists
 * with FeedDiffCallback. Each item's subtype gives a view type, and that view type picks the
 * layout and holder. Post and report holders pass click FeedEvents to onItemClick, and the loader
 * row calls onLoadMore. Translations and the colour scheme come lazily from Koin. When the diff
 * supplies a changed feed item as a payload, a post holder gets bindFeedItem instead of a full
 * bind.
 */
package app.feed

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import zenmelin.FeedEvent

import com.melaleuca.cn.R
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.miteRio.model.FeedUIModel

import app.feed.ui2.PostViewHolder
import app.feed.ui2.ReportedCommentViewHolder
import app.loadmore.LoadMoreButtonViewHolder

import config.ColorScheme

import com.squareup.pollexor.Thumbor

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class FeedAdapter(
    private val thumbor: Thumbor,
    private val onItemClick: (FeedEvent) -> Unit,
    private val onLoadMore: () -> Unit
) : ListAdapter<FeedUIModel, RecyclerView.ViewHolder>(FeedDiffCallback()), KoinComponent {
    /**
     * Koin's inject is lazy, so both values are resolved when the first post or report holder is
     * created, not at construction.
     */
    private val translationsManager: TranslationsManager by inject()
    private val colorScheme: ColorScheme by inject()

    /**
     * The ordinals are the view-type ints, and onCreateViewHolder maps them back with entries, so
     * getItemViewType and onCreateViewHolder must stay in step.
     */
    enum class FeedViewType { FEED, LOADER, REPORT }

    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is FeedUIModel.FeedItem -> FeedViewType.FEED.ordinal
            is FeedUIModel.Loader -> FeedViewType.LOADER.ordinal
            is FeedUIModel.Report -> FeedViewType.REPORT.ordinal
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, itemType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // This is the inverse of getItemViewType. For example, a Report item gives ordinal 2, and
        // entries[2] is REPORT.
        return when (FeedViewType.entries[itemType]) {
            FeedViewType.FEED -> {
                val view = inflater.inflate(
                    R.layout.item_channel_feed,
                    parent,
                    false
                )
                PostViewHolder(
                    view,
                    thumbor,
                    translationsManager,
                    colorScheme,
                    onItemClick = {
                        onItemClick(it)
                    }
                )

            }
            FeedViewType.LOADER -> {
                val view = inflater.inflate(R.layout.item_feed_loader, parent, false)
                LoadMoreButtonViewHolder(view) {
                    onLoadMore()
                }
            }
            FeedViewType.REPORT -> {
                val view = inflater.inflate(R.layout.item_feed_report, parent, false)
                ReportedCommentViewHolder(
                    view,
                    translationsManager,
                    colorScheme,
                    onItemClick = {
                        onItemClick(it)
                    }
                )
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The safe casts leave a holder of an unexpected type unbound instead of throwing.
        when (val item = getItem(position)) {
            is FeedUIModel.Report -> {
                (holder as? ReportedCommentViewHolder)?.bindReport(item)
            }
            is FeedUIModel.FeedItem -> {
                (holder as? PostViewHolder)?.bindPost(item)
            }
            is FeedUIModel.Loader -> {
                (holder as? LoadMoreButtonViewHolder)?.bind()
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // With no payloads, the base payload overload delegates to the two-argument
        // onBindViewHolder above, which does a full bind.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // Handle partial update based on payload
            if (payloads[0] is FeedUIModel.FeedItem && holder is PostViewHolder) {
                // Only the first payload is checked. FeedDiffCallback makes it the new item
                // itself.
                holder.bindFeedItem(payloads[0] as FeedUIModel.FeedItem)
            } else {
                // Report and loader holders, and any other payload type, fall back to a full bind.
                super.onBindViewHolder(holder, position, payloads)
            }
        }
    }
}
