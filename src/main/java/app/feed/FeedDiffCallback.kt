/*
 * Tells ListAdapter which feed entries are the same row: posts match by post id, and any two
 * reports or any two loaders always match. Contents are compared with equals.
 */
package app.feed

import androidx.recyclerview.widget.DiffUtil

import com.evrinex.evrinex.miteRio.model.FeedUIModel

class FeedDiffCallback : DiffUtil.ItemCallback<FeedUIModel>() {
    override fun areItemsTheSame(oldItem: FeedUIModel, newItem: FeedUIModel): Boolean {
        return when {
            oldItem is FeedUIModel.FeedItem && newItem is FeedUIModel.FeedItem -> oldItem.post.id == newItem.post.id
            oldItem is FeedUIModel.Report && newItem is FeedUIModel.Report -> true
            oldItem is FeedUIModel.Loader && newItem is FeedUIModel.Loader -> true
            else -> false
        }
    }

    override fun areContentsTheSame(oldItem: FeedUIModel, newItem: FeedUIModel): Boolean {
        return oldItem == newItem
    }

    /**
     * Returning the new item lets FeedAdapter update a post holder in place through bindFeedItem.
     */
    override fun getChangePayload(oldItem: FeedUIModel, newItem: FeedUIModel): FeedUIModel {
        // The whole new item serves as the payload
        return newItem
    }
}
