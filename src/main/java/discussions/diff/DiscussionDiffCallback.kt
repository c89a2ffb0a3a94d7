/*
 * Tells a RecyclerView list adapter how discussion items changed. Items match by discussion id,
 * and two null discussions count as the same item. Loader items are never reported unchanged, and
 * the new item itself is the change payload.
 */
package discussions.diff

import androidx.recyclerview.widget.DiffUtil
import app.discussions.DiscussionItem

class DiscussionDiffCallback : DiffUtil.ItemCallback<DiscussionItem>() {
    override fun areContentsTheSame(oldItem: DiscussionItem, newItem: DiscussionItem): Boolean {
        return oldItem == newItem && !oldItem.isLoader
    }

    override fun areItemsTheSame(oldItem: DiscussionItem, newItem: DiscussionItem): Boolean {
        return oldItem.discussion?.id == newItem.discussion?.id
    }

    override fun getChangePayload(oldItem: DiscussionItem, newItem: DiscussionItem): Any {
        return newItem
    }
}
