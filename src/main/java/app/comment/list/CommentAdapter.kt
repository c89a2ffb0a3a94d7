/*
 * Supplies a RecyclerView with two kinds of rows, comments and a load-more button, both built from
 * CommentItem entries that are diffed by CommentItemCallback. getItemViewType picks the row type,
 * onCreateViewHolder inflates the matching layout, and both onBindViewHolder overloads route
 * through bindComment. Events from either row kind leave through the single onEvent callback.
 */
package app.comment.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.comment.diff.CommentItemCallback
import app.comment2.CommentAction
import app.comment2.CommentItem
import app.comments.CommentViewHolder
import app.loadmore.LoadMoreButtonViewHolder
import com.melaleuca.cn.R

class CommentAdapter(
    private var isRead: Boolean = false,
    private val onEvent: (CommentAction) -> Unit
) :
    ListAdapter<CommentItem, RecyclerView.ViewHolder>(CommentItemCallback()) {

    override fun getItemViewType(position: Int): Int {
        // Type 0 means loader and 1 means comment, and onCreateViewHolder branches on exactly
        // these values, so change both together.
        return if (!currentList[position].isLoader) 1 else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 0) {
            val view = inflater.inflate(R.layout.item_comment_loader, parent, false)
            // The load-more button does not request a page itself; it only emits
            // CommentAction.Dismiss.
            LoadMoreButtonViewHolder(view) { onEvent(CommentAction.Dismiss) }
        } else {
            val view =
                inflater.inflate(R.layout.layout_parent_comment, parent, false)
            // isRead is read only when a holder is created, so setReadOnly does not affect holders
            // that already exist.
            CommentViewHolder(isRead, view)
        }
    }

    private fun bindComment(item: CommentItem, holder: RecyclerView.ViewHolder) {
        if (holder is CommentViewHolder) {
            // A comment row whose item has a null comment is not rebound and keeps whatever it
            // last showed.
            item.comment?.let {
                holder.bind(
                    it,
                    item.replies,
                    onEvent
                )
            }
        } else if (holder is LoadMoreButtonViewHolder) {
            holder.bind()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val element = currentList[position]
        bindComment(element, holder)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // If the first payload is a CommentItem, the row is rebound from that item instead of
        // currentList[position]. Any other payload, or none, falls back to the default full bind.
        val item = payloads.firstOrNull() as? CommentItem
        if (item != null) {
            bindComment(item, holder)
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    fun setReadOnly(isRead: Boolean) {
        this.isRead = isRead
    }
}
