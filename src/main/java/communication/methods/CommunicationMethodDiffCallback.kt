/*
 * Tells ListAdapter how communication method lists differ: rows match by type, contents by full
 * equality, and the new item itself is the change payload that CommunicationMethodAdapter rebinds
 * from.
 */
package communication.methods

import androidx.recyclerview.widget.DiffUtil
import com.evrinex.evrinex.bundleTorveFen.model.CommunicationMethodUI

class CommunicationMethodDiffCallback : DiffUtil.ItemCallback<CommunicationMethodUI>() {
    override fun areItemsTheSame(
        oldItem: CommunicationMethodUI,
        newItem: CommunicationMethodUI
    ): Boolean {
        // Two entries with the same type count as one item.
        return oldItem.type == newItem.type
    }

    override fun areContentsTheSame(
        oldItem: CommunicationMethodUI,
        newItem: CommunicationMethodUI
    ): Boolean {
        return oldItem == newItem
    }

    override fun getChangePayload(
        oldItem: CommunicationMethodUI,
        newItem: CommunicationMethodUI
    ): Any? {
        return newItem
    }
}
