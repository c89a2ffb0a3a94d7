/*
 * Shows community items in a RecyclerView as membership rows or a load-more row, chosen by each
 * item's isLoader flag. Membership rows get the featured flag and the shared event callback.
 * Tapping the load-more row sends Refresh through that same callback.
 */
package community

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.community.diff.CommunityItemDiffCallback
import community.CommunityEventType
import app.community.ui.CommunityMembershipViewHolder
import app.loadmore.LoadMoreButtonViewHolder
import com.melaleuca.cn.R
import com.evrinex.core.community.model.CommunityItem

class CommunityListAdapter(
    @set:JvmName("setFeaturedProp")
    var featured: Boolean = false, private val onEvent: (CommunityEventType) -> Unit
) : ListAdapter<CommunityItem, RecyclerView.ViewHolder>(CommunityItemDiffCallback()) {

    private fun bindItem(item: CommunityItem, holder: RecyclerView.ViewHolder) {
        when (holder) {
            is CommunityMembershipViewHolder -> {
                // An item whose community is null leaves the membership row unbound, still showing
                // its earlier content.
                item.community?.apply {
                    holder.bind(this, featured, onEvent)
                }
            }

            is LoadMoreButtonViewHolder -> holder.bind()
        }
    }
    
    private fun emitLoaderEvent() {
        onEvent(CommunityEventType.Refresh)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        bindItem(item, holder)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // Only the first payload is checked. A CommunityItem rebinds the row from it, and anything
        // else goes to the base method, which does the full bind.
        when (val payload = payloads.firstOrNull()) {
            is CommunityItem -> bindItem(payload, holder)
            else -> super.onBindViewHolder(holder, position, payloads)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when(CommunityViewType.entries[viewType]) {
            CommunityViewType.COMMUNITY -> {
                CommunityMembershipViewHolder(inflater.inflate(R.layout.item_community_vertical, parent, false))
            }
            CommunityViewType.COMMUNITY_LOADER -> {
                LoadMoreButtonViewHolder(inflater.inflate(R.layout.item_community_loading, parent, false)) {
                    emitLoaderEvent()
                }
            }
        }
    }

    /**
     * Changing the flag triggers no rebind, so rows only pick up the new value when they are next
     * bound.
     */
    fun setFeatured(featured: Boolean) {
        this.featured = featured
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return if (item.isLoader) CommunityViewType.COMMUNITY_LOADER.ordinal else CommunityViewType.COMMUNITY.ordinal
    }

    private enum class CommunityViewType {
        COMMUNITY,
        COMMUNITY_LOADER
    }
}
