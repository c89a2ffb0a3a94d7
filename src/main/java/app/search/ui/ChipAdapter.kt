/*
 * Shows a list of ChipItem values in a RecyclerView, inflating the same chip layout for every row
 * and sending each holder's click events to the onEvent callback. ChipDiffCallback decides which
 * rows change when a new list is submitted.
 */
package app.search.ui

import app.search.result.ItemClickEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.search.result.ChipItem
import app.search.results.ChipViewHolder
import com.melaleuca.cn.R

class ChipAdapter(
    private val onEvent: (ItemClickEvent) -> Unit,
) : ListAdapter<ChipItem, ChipViewHolder>(
    ChipDiffCallback(),
) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ChipViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_search_chip, parent, false)
        // Every holder gets the same onEvent callback, so events from all chips reach one handler.
        return ChipViewHolder(view, onEvent)
    }

    override fun onBindViewHolder(holder: ChipViewHolder, position: Int) {
        holder.bindChip(getItem(position))
    }
}
