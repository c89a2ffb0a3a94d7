/*
 * Lists possible recipients with a trailing load-more row and keeps at most one of them selected.
 * Tapping a recipient replaces the whole list with a copy where only that row has isSelected set,
 * and submitList diffs it through RecipientDiffCallback. getSelectedUser then reads the selection
 * back from currentList.
 */
package app.messaging

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.chat.items.RecipientItem
import app.chat.ui.RecipientViewHolder
import app.loadmore.LoadMoreButtonViewHolder
import com.melaleuca.cn.R
import com.evrinex.core.user.model.User

class RecipientAdapter(
    private val onLoadMore: () -> Unit,
) : ListAdapter<RecipientItem, RecyclerView.ViewHolder>(
    RecipientDiffCallback()
) {

    /**
     * The position comes from the holder and must lie within currentList, or set throws.
     * currentList changes only once the diff ends, so getSelectedUser briefly sees the old
     * selection.
     */
    private fun selectRecipient(position: Int) {
        submitList(currentList.toMutableList().apply {
            // Every row is cleared first, so the earlier selection is dropped whatever its index.
            indices.forEach {
                set(it, get(it).copy(isSelected = false))
            }
            set(position, get(position).copy(isSelected = true))
        })
    }

    fun getSelectedUser(): User? {
        // Yields null when nothing is selected or the selected item has no user.
        return currentList.firstOrNull { it.isSelected }?.user
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is RecipientViewHolder -> holder.bind(getItem(position))
            is LoadMoreButtonViewHolder -> holder.bind()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (RecipientViewType.entries[viewType]) {
            RecipientViewType.RECIPIENT -> {
                RecipientViewHolder(
                    inflater.inflate(R.layout.item_recipient, parent, false),
                    ::selectRecipient
                )
            }

            RecipientViewType.LOADER -> {
                LoadMoreButtonViewHolder(
                    inflater.inflate(R.layout.item_recipient_loader, parent, false),
                    onLoadMore
                )
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // LOADER is ordinal 0 and RECIPIENT ordinal 1, so a loader item gives 0 and opens a
        // LoadMoreButtonViewHolder.
        return (if (item.isLoader) RecipientViewType.LOADER else RecipientViewType.RECIPIENT).ordinal
    }

    private enum class RecipientViewType {
        LOADER, RECIPIENT,
    }

}
