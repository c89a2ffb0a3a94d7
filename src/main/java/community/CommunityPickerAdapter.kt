/*
 * Lists communities for picking and reports a tap as the adapter position of the tapped row. Both
 * bind paths attach a click handler that reads bindingAdapterPosition when the tap happens, not
 * the position at bind time. A row moved by a later list update therefore reports where it is now.
 */
package community

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.community.diff.CommunityDiffCallback
import app.community.ui.CommunityViewHolder
import com.melaleuca.cn.R
import com.evrinex.core.community.model.Community

class CommunityPickerAdapter(
    private val onClick: (Int) -> Unit
) : ListAdapter<Community, CommunityViewHolder>(CommunityDiffCallback()) {

    /**
     * Invokes the onClick callback held by the passed adapter. The click lambdas pass this adapter
     * itself.
     */
    private fun dispatchClickCallback(adapter: CommunityPickerAdapter, position: Int) {
        adapter.onClick(position)
    }

    private fun bindItem(holder: CommunityViewHolder, position: Int) {
        // The click reports the holder's current adapter position.
        holder.bind(getItem(position)) {
            val current = holder.bindingAdapterPosition
            // NO_POSITION means the holder is no longer tied to an item in this adapter, for
            // example after its removal, so the tap is dropped.
            if (current != RecyclerView.NO_POSITION) {
                dispatchClickCallback(this, current)
            }
        }
    }

    /**
     * A Community payload rebinds from it, and the click reports the holder's current adapter
     * position. Any other payload, or none, takes the full-bind path.
     */
    private fun bindItemWithPayloads(holder: CommunityViewHolder, position: Int, payloads: MutableList<Any>) {
        when (val payload = payloads.firstOrNull()) {
            is Community -> {
                holder.bind(payload) {
                    val current = holder.bindingAdapterPosition
                    if (current != RecyclerView.NO_POSITION) {
                        dispatchClickCallback(this, current)
                    }
                }
            }

            else -> super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onBindViewHolder(holder: CommunityViewHolder, position: Int) {
        bindItem(holder, position)
    }

    override fun onBindViewHolder(holder: CommunityViewHolder, position: Int, payloads: MutableList<Any>) {
        bindItemWithPayloads(holder, position, payloads)
    }

    /**
     * viewType is ignored, and every row uses the picker layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommunityViewHolder {
        return CommunityViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_community_picker, parent, false)
        )
    }
}
