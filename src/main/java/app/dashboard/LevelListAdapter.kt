/*
 * Shows a mixed list of group headers and level entries, each level drawn as a grid or linear row
 * according to its isGridItem flag. getItemViewType turns each item into a LevelViewType ordinal,
 * onCreateViewHolder maps that ordinal back to a layout and holder, and onBindViewHolder casts the
 * item to the subclass that holder expects. Clicks on either kind of level row go through one
 * shared listener.
 */
package app.dashboard

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.dashboard.state.LevelListItem
import app.level.ui.CompactLevelViewHolder
import app.level.ui.DetailedLevelViewHolder
import app.level.ui.TextLevelViewHolder
import com.melaleuca.cn.R
import com.evrinex.core.newlevel.model.LevelItem

class LevelListAdapter : ListAdapter<LevelListItem, RecyclerView.ViewHolder>(MixedItemDiffCallback()) {
    /**
     * The holder lambdas read this at click time, so a listener set after holders exist still gets
     * clicks; until one is set, clicks are dropped.
     */
    private var listener: ((LevelItem) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (LevelViewType.entries[viewType]) {
            LevelViewType.HEADER -> {
                val view = inflater.inflate(R.layout.item_level_group_header, parent, false)
                TextLevelViewHolder(view)
            }
            LevelViewType.LEVEL_GRID -> {
                val view = inflater.inflate(R.layout.item_level_grid, parent, false)
                CompactLevelViewHolder(view) {
                    listener?.invoke(it)
                }
            }
            LevelViewType.LEVEL_LINEAR -> {
                val view = inflater.inflate(R.layout.item_level_linear, parent, false)
                DetailedLevelViewHolder(view) {
                    listener?.invoke(it)
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts hold only because getItemViewType picked this holder from the same item's
        // class; a mismatch would throw ClassCastException.
        when (holder) {
            is TextLevelViewHolder -> holder.bind(getItem(position) as LevelListItem.Header)
            is DetailedLevelViewHolder -> holder.bindItem((getItem(position) as LevelListItem.Level).levelItem)
            is CompactLevelViewHolder -> holder.bindItem((getItem(position) as LevelListItem.Level).levelItem)
        }
    }

    override fun getItemViewType(position: Int): Int {
        val levelListItem = getItem(position)

        return when (levelListItem) {
            is LevelListItem.Header -> LevelViewType.HEADER.ordinal
            is LevelListItem.Level -> {
                if (levelListItem.isGridItem) LevelViewType.LEVEL_GRID.ordinal
                else LevelViewType.LEVEL_LINEAR.ordinal
            }
        }
    }

    fun setListener(listener: (LevelItem) -> Unit) {
        this.listener = listener
    }

    /**
     * The ordinals are the view type ints passed from getItemViewType to onCreateViewHolder, so a
     * new constant needs a branch in both.
     */
    enum class LevelViewType {
        HEADER,
        LEVEL_GRID,
        LEVEL_LINEAR
    }
}
