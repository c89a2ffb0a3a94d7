/*
 * Picks one of two row kinds for each DiscussionItem from its isLoader flag, builds the matching
 * holder for that kind, then binds it. The view-type int is the enum's ordinal, and
 * onCreateViewHolder turns it back into the enum, so both sides must go through ViewType. When a
 * new list is submitted, ListAdapter uses the private diff callback to decide which rows move,
 * appear or rebind.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.discussions.DiscussionItem
import app.loadmore.LoadMoreButtonViewHolder
import com.melaleuca.cn.R
import discussions.ui.DiscussionViewHolder

/**
 * The discussions list: one row per discussion, and a loader row at the end of a page that asks for
 * the next page ([onLoadMore]) when it is shown. A tap on a discussion gives its id to [onItemClick].
 */
class DiscussionsAdapter(
    private val onItemClick: (id: Long) -> Unit,
    private val onLoadMore: () -> Unit,
) : ListAdapter<DiscussionItem, RecyclerView.ViewHolder>(DiscussionItemDiffCallback()) {

    /**
     * The ordinals (DISCUSSION 0, LOADER 1) are the view-type ints, so a new entry gets a new
     * ordinal with nothing else to change.
     */
    enum class ViewType { DISCUSSION, LOADER }

    override fun getItemViewType(position: Int): Int =
        if (getItem(position).isLoader) ViewType.LOADER.ordinal else ViewType.DISCUSSION.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // entries[viewType] throws for any int that is not an ordinal; only getItemViewType
        // supplies the ints.
        return when (ViewType.entries[viewType]) {
            ViewType.DISCUSSION ->
                DiscussionViewHolder(inflater.inflate(R.layout.item_discussion, parent, false))
            ViewType.LOADER ->
                LoadMoreButtonViewHolder(inflater.inflate(R.layout.item_circular_loader, parent, false), onLoadMore)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A discussion row whose item has a null discussion is not bound, and a loader row binds
        // with no item data.
        when (holder) {
            is DiscussionViewHolder -> getItem(position).discussion?.let { holder.bind(it, onItemClick) }
            is LoadMoreButtonViewHolder -> holder.bind()
        }
    }

    private class DiscussionItemDiffCallback : DiffUtil.ItemCallback<DiscussionItem>() {
        /**
         * Two loader rows, both with null discussions, count as the same item, while a loader
         * never matches a discussion because isLoader differs.
         */
        override fun areItemsTheSame(oldItem: DiscussionItem, newItem: DiscussionItem): Boolean =
            oldItem.isLoader == newItem.isLoader && oldItem.discussion?.id == newItem.discussion?.id

        override fun areContentsTheSame(oldItem: DiscussionItem, newItem: DiscussionItem): Boolean =
            oldItem == newItem
    }
}
