/*
 * Compares feed entries for ListAdapter: two entries are the same item when they are equal under
 * ==, and their content is unchanged when createdAt matches.
 */
package feed2

import androidx.recyclerview.widget.DiffUtil
import com.evrinex.core.feed.refactor.model.FeedItem

internal class FeedDiffCallback : DiffUtil.ItemCallback<FeedItem>() {

    override fun areItemsTheSame(
        oldItem: FeedItem,
        newItem: FeedItem,
    ): Boolean = isSameItem(oldItem, newItem)

    override fun areContentsTheSame(
        oldItem: FeedItem,
        newItem: FeedItem,
    ): Boolean = isSameContent(oldItem, newItem)

    fun isSameItem(
        oldItem: FeedItem,
        newItem: FeedItem,
    ): Boolean = oldItem == newItem

    /**
     * Only the creation time is compared, so other field changes alone count as unchanged content.
     */
    fun isSameContent(
        oldItem: FeedItem,
        newItem: FeedItem,
    ): Boolean = oldItem.createdAt == newItem.createdAt
}
