/*
 * Matches menu actions by their label resource, so one label is one row, and rebinds a matched
 * action whenever equals reports a difference.
 */
package app.adapters

import androidx.recyclerview.widget.DiffUtil
import com.evrinex.evrinex.bundleTorvoVia.model.MediaMenuAction

class MediaMenuDiffCallback : DiffUtil.ItemCallback<MediaMenuAction>() {
    override fun areItemsTheSame(oldItem: MediaMenuAction, newItem: MediaMenuAction): Boolean {
        return oldItem.labelRes == newItem.labelRes
    }

    override fun areContentsTheSame(oldItem: MediaMenuAction, newItem: MediaMenuAction): Boolean {
        return oldItem == newItem
    }
}
