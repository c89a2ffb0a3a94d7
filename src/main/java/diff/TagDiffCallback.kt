package diff

import androidx.recyclerview.widget.DiffUtil
import com.evrinex.core.tag.model.Tag

/**
 * Tags are the same chip when their ids match; a changed check mark rebinds it.
 */
class TagDiffCallback : DiffUtil.ItemCallback<Tag>() {
    override fun areItemsTheSame(oldItem: Tag, newItem: Tag): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: Tag, newItem: Tag): Boolean =
        oldItem == newItem && oldItem.isChecked == newItem.isChecked
}
