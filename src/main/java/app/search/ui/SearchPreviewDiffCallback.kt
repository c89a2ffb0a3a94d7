/*
 * Compares SearchResultPreview lists by uuid for identity and by equality for content, so a
 * preview that keeps its uuid but changes fields is rebound in place rather than removed and
 * re-added.
 */
package app.search.ui

import androidx.recyclerview.widget.DiffUtil
import com.evrinex.core.search.model.SearchResultPreview

class SearchPreviewDiffCallback : DiffUtil.ItemCallback<SearchResultPreview>() {
    override fun areItemsTheSame(
        oldItem: SearchResultPreview,
        newItem: SearchResultPreview
    ): Boolean {
        return oldItem.uuid == newItem.uuid
    }

    override fun areContentsTheSame(
        oldItem: SearchResultPreview,
        newItem: SearchResultPreview
    ): Boolean {
        return oldItem == newItem
    }
}
