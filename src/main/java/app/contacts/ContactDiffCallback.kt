/*
 * Gives DiffUtil the rules for comparing ContactUIModel lists: two entries are the same row when
 * their ids match, and a matched row is rebound unless the two models are equal.
 */
package app.contacts

import androidx.recyclerview.widget.DiffUtil
import com.evrinex.evrinex.bundleTorveFen.model.ContactUIModel

class ContactDiffCallback : DiffUtil.ItemCallback<ContactUIModel>() {

    override fun areItemsTheSame(
        oldItem: ContactUIModel,
        newItem: ContactUIModel
    ): Boolean = isSameItem(oldItem, newItem)

    override fun areContentsTheSame(
        oldItem: ContactUIModel,
        newItem: ContactUIModel
    ): Boolean = isSameContent(oldItem, newItem)

    private fun isSameItem(
        oldItem: ContactUIModel,
        newItem: ContactUIModel
    ) = oldItem.id == newItem.id

    /**
     * Relies on ContactUIModel's equals, so any field it compares triggers a rebind.
     */
    private fun isSameContent(
        oldItem: ContactUIModel,
        newItem: ContactUIModel
    ) = oldItem == newItem
}
