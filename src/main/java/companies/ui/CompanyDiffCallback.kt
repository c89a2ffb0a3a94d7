/*
 * Tells DiffUtil how to compare companies. Rows match by id, and a matched row is redrawn only
 * when the two Company values are not equal.
 */
package companies.ui

import androidx.recyclerview.widget.DiffUtil
import com.evrinex.core.multitenancy.model.Company

class CompanyDiffCallback : DiffUtil.ItemCallback<Company>() {
    override fun areItemsTheSame(oldItem: Company, newItem: Company): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: Company, newItem: Company): Boolean {
        return oldItem == newItem
    }
}
