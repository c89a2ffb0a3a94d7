/*
 * Shows featured communities as cover rows, plus a load-more row for items flagged isLoader.
 * getItemViewType returns 0 for loader items and 1 otherwise. onCreateViewHolder maps 0 to the
 * loader holder and any other value to a cover holder. Tapping the loader sends Refresh through
 * the same callback that cover rows receive.
 */
package community

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.community.diff.CommunityItemDiffCallback
import community.CommunityEventType
import app.community.ui.CommunityCoverViewHolder
import app.loadmore.LoadMoreButtonViewHolder
import com.melaleuca.cn.R
import com.evrinex.core.community.model.CommunityItem

class FeaturedCommunityAdapter(
    private val onEvent: (CommunityEventType) -> Unit
) : ListAdapter<CommunityItem, RecyclerView.ViewHolder>(CommunityItemDiffCallback()) {

    private fun emitLoaderEvent() {
        onEvent(CommunityEventType.Refresh)
    }

    /**
     * There is no payload override, so every change the diff reports ends in this full bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)

        when (holder) {
            is CommunityCoverViewHolder -> item.community?.apply {
                holder.bind(this, onEvent)
            }

            is LoadMoreButtonViewHolder -> holder.bind()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // View type 0 is the loader item, anything else a featured community
        return if (viewType == 0) {
            LoadMoreButtonViewHolder(inflater.inflate(R.layout.item_featured_community_loader, parent, false)) {
                emitLoaderEvent()
            }
        } else {
            CommunityCoverViewHolder(
                inflater.inflate(R.layout.item_featured_community, parent, false)
            )
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return if (item.isLoader) 0 else 1
    }
}
