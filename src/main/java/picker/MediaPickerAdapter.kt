/*
 * Rows of MediaOption are fed to a RecyclerView through ListAdapter, which diffs each submitted
 * list by id and then by full equality. A tap hands the row's PickerEvent back to the caller's
 * callback, so the adapter itself never acts on an option.
 */
package picker

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemMediaOptionBinding
import app.util.setOnSafeClick

/** The media selector's rows: each shows its label and reports its event when tapped. */
class MediaPickerAdapter(
    private val onOptionClicked: (PickerEvent) -> Unit,
) : ListAdapter<MediaOption, MediaPickerAdapter.OptionViewHolder>(OptionDiff()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder =
        OptionViewHolder(ItemMediaOptionBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) = holder.bind(getItem(position))

    /**
     * Inner so that bind can reach the adapter's onOptionClicked. The listener is set again on
     * every bind, so a recycled holder reports the option it currently shows.
     */
    inner class OptionViewHolder(private val binding: ItemMediaOptionBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(option: MediaOption) {
            binding.tvOption.text = option.title
            binding.root.setOnSafeClick { onOptionClicked(option.event) }
        }
    }

    /**
     * Rows are matched by id. A matched row whose title or event changed is rebound in place
     * rather than removed and re-added.
     */
    private class OptionDiff : DiffUtil.ItemCallback<MediaOption>() {
        override fun areItemsTheSame(oldItem: MediaOption, newItem: MediaOption) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: MediaOption, newItem: MediaOption) = oldItem == newItem
    }
}
