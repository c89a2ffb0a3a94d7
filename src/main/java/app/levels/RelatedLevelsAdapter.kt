/*
 * Shows related levels in a diffed list, creating one level holder per row from the related-level
 * layout and binding it with the item at that position. Row taps go to a single listener kept in
 * the adapter.
 */
package app.levels

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.melaleuca.cn.R
import com.evrinex.core.newlevel.model.LevelItem
import app.level.ui.BaseLevelViewHolder

internal class RelatedLevelsAdapter :
    ListAdapter<LevelItem, BaseLevelViewHolder>(LevelDiffCallback()) {

    override fun onBindViewHolder(holder: BaseLevelViewHolder, position: Int) {
        bindItem(holder, position)
    }

    fun bindItem(holder: BaseLevelViewHolder, position: Int) {
        val item = getItem(position)
        holder.bindItem(item)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseLevelViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_related_level,
            parent,
            false
        )
        // The holder's callback reads the listener only when a tap happens. A listener set after
        // rows exist still works, and taps before any listener is set are ignored.
        return LevelViewHolder(view) { levelItem ->
            onItemClickListener?.invoke(levelItem)
        }
    }

    private var onItemClickListener: ((LevelItem) -> Unit)? = null

    fun setOnItemClickListener(listener: ((LevelItem) -> Unit)) {
        onItemClickListener = listener
    }
}
