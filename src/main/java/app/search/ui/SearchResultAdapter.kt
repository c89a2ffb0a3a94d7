/*
 * Shows full search results, plus a load-more row, in a RecyclerView. getItemViewType turns each
 * SearchItem into a ResultType ordinal, forcing loader entries to LOADER. onCreateViewHolder maps
 * the ordinal back to a holder class with its own layout. onBindViewHolder then dispatches on the
 * holder's class and casts the item at that position to the matching SearchItem subtype. All three
 * when blocks must stay in step, because the casts rely on the holder and the item coming from the
 * same mapping. Item clicks go to onClickEvent, and the load-more row calls onLoadMore.
 */
package app.search.ui

import app.search.result.ItemClickEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.cover.CoverLoader
import app.loadmore.LoadMoreButtonViewHolder
import app.search.result.SearchItem
import app.ui.holders.BadgeViewHolder
import app.ui.holders.CommunityViewHolder
import app.ui.holders.DiscussionViewHolder
import app.ui.holders.DlItemViewHolder
import app.ui.holders.FaqViewHolder
import app.ui.holders.DrabeVexViewHolder
import app.ui.holders.PostViewHolder
import app.ui.holders.RewardViewHolder
import app.ui.holders.SearchTaskViewHolder
import app.ui.holders.UserSearchViewHolder
import com.melaleuca.cn.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Implementing KoinComponent is what lets coverLoader below be resolved with inject().
 */
class SearchResultAdapter(
    private val onClickEvent: (ItemClickEvent) -> Unit,
    private val onLoadMore: () -> Unit
) : ListAdapter<SearchItem, RecyclerView.ViewHolder>(
    SearchItemDiffCallback(),
), KoinComponent {

    /**
     * inject() is lazy, so the CoverLoader is looked up on first use, when the first document
     * holder is created. No other holder uses it.
     */
    private val coverLoader: CoverLoader by inject()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // ResultType.entries[viewType] undoes the ordinal from getItemViewType. For example, a
        // PostSearchItem yields 6, entries[6] is POST, and a PostViewHolder is created from
        // item_post_search.
        return when (ResultType.entries[viewType]) {
            ResultType.BADGE -> BadgeViewHolder(
                layoutInflater.inflate(R.layout.include_item_search_badge, parent, false),
                onClickEvent
            )

            ResultType.COMMUNITY -> CommunityViewHolder(
                layoutInflater.inflate(R.layout.item_community_search, parent, false),
                onClickEvent
            )

            ResultType.DISCUSSION -> DiscussionViewHolder(
                layoutInflater.inflate(R.layout.item_discussion, parent, false),
                onClickEvent
            )

            // This is the only holder that receives the coverLoader in addition to the click
            // callback.
            ResultType.DOCUMENT -> DlItemViewHolder(
                layoutInflater.inflate(R.layout.include_item_search_doc, parent, false),
                coverLoader,
                onClickEvent,
            )

            ResultType.LEARNING_PROGRAM -> DrabeVexViewHolder(
                layoutInflater.inflate(
                    R.layout.item_drabevex_search,
                    parent,
                    false
                ),
                onClickEvent
            )

            ResultType.POST -> PostViewHolder(
                layoutInflater.inflate(R.layout.item_post_search, parent, false),
                onClickEvent
            )

            ResultType.REWARD -> RewardViewHolder(
                layoutInflater.inflate(R.layout.include_item_search_reward, parent, false),
                onClickEvent
            )

            ResultType.FAQ -> FaqViewHolder(
                layoutInflater.inflate(R.layout.item_faq, parent, false),
                onClickEvent
            )

            ResultType.TASK -> SearchTaskViewHolder(
                layoutInflater.inflate(R.layout.include_item_search_user_task, parent, false),
                onClickEvent
            )

            ResultType.USER -> UserSearchViewHolder(
                layoutInflater.inflate(R.layout.include_item_search_user, parent, false),
                onClickEvent
            )

            // The loader row gets the load-more callback instead of the click callback.
            ResultType.LOADER -> LoadMoreButtonViewHolder(
                layoutInflater.inflate(R.layout.item_search_details_loader, parent, false),
                onLoadMore = onLoadMore
            )
        }
    }

    /**
     * RecyclerView hands a holder only to positions of the view type it was created for, so each
     * holder class here implies the SearchItem subtype used in the cast. A mismatch between the
     * two mappings would throw ClassCastException. When the subtype's payload is null, the let
     * block is skipped and bind is not called.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is BadgeViewHolder -> {
                (getItem(position) as SearchItem.BadgeSearchItem).badgeItem?.let {
                    holder.bind(it)
                }
            }

            is CommunityViewHolder -> {
                (getItem(position) as SearchItem.CommunitySearchItem).communityItem?.let {
                    holder.bind(it)
                }
            }

            is DiscussionViewHolder -> {
                (getItem(position) as SearchItem.DiscussionSearchItem).discussion?.let {
                    holder.bind(it)
                }
            }

            is DlItemViewHolder -> {
                (getItem(position) as SearchItem.DocumentSearchItem).dlItem?.let {
                    holder.bind(it)
                }
            }

            is DrabeVexViewHolder -> {
                (getItem(position) as SearchItem.DrabeVexSearchItem).drabeVex?.let {
                    holder.bind(it)
                }
            }

            is PostViewHolder -> {
                (getItem(position) as SearchItem.PostSearchItem).post?.let {
                    holder.bind(it)
                }
            }

            is RewardViewHolder -> {
                (getItem(position) as SearchItem.RewardSearchItem).reward?.let {
                    holder.bind(it)
                }
            }

            is FaqViewHolder -> {
                (getItem(position) as SearchItem.FAQSearchItem).faq?.let {
                    holder.bind(it)
                }
            }

            is SearchTaskViewHolder -> {
                (getItem(position) as SearchItem.TaskSearchItem).task?.let {
                    holder.bind(it)
                }
            }

            is UserSearchViewHolder -> {
                (getItem(position) as SearchItem.UserSearchItem).user?.let {
                    holder.bind(it)
                }
            }

            is LoadMoreButtonViewHolder -> {
                // The loader row reads nothing from its item and does no cast, so a loader entry
                // of any SearchItem subtype binds the same way.
                holder.bind()
            }


        }
    }

    override fun getItemViewType(position: Int): Int {
        // Loader entries take precedence over the item's own type
        if(getItem(position).isLoader) {
            // For example, a DocumentSearchItem with isLoader true returns 10 and gets a
            // LoadMoreButtonViewHolder, never a DlItemViewHolder, so its dlItem is never cast or
            // bound.
            return ResultType.LOADER.ordinal
        }
        // This when is returned as a value with no else, so it must cover every SearchItem
        // subtype. Adding a subtype fails to compile until it gets a ResultType here and a holder
        // in the methods above.
        return when (getItem(position)) {
            is SearchItem.BadgeSearchItem -> ResultType.BADGE.ordinal
            is SearchItem.CommunitySearchItem -> ResultType.COMMUNITY.ordinal
            is SearchItem.DiscussionSearchItem -> ResultType.DISCUSSION.ordinal
            is SearchItem.DocumentSearchItem -> ResultType.DOCUMENT.ordinal
            is SearchItem.FAQSearchItem -> ResultType.FAQ.ordinal
            is SearchItem.DrabeVexSearchItem -> ResultType.LEARNING_PROGRAM.ordinal
            is SearchItem.PostSearchItem -> ResultType.POST.ordinal
            is SearchItem.RewardSearchItem -> ResultType.REWARD.ordinal
            is SearchItem.TaskSearchItem -> ResultType.TASK.ordinal
            is SearchItem.UserSearchItem -> ResultType.USER.ordinal
        }

    }

    /**
     * Ordinals run from BADGE 0 to LOADER 10 and serve only as view types inside this adapter, so
     * reordering entries changes the numbers but not which holder an item gets.
     */
    enum class ResultType {
        BADGE,
        COMMUNITY,
        DISCUSSION,
        DOCUMENT,
        FAQ,
        LEARNING_PROGRAM,
        POST,
        REWARD,
        TASK,
        USER,
        LOADER
    }
}
