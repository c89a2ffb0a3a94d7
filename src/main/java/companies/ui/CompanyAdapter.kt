/*
 * Shows a list of Company rows in a RecyclerView. The ListAdapter diffs each submitted list with
 * CompanyDiffCallback. Rows are inflated from item_company and bound by CompanyViewHolder, which
 * reports taps back through onClick.
 */
package companies.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.melaleuca.cn.R
import com.evrinex.core.multitenancy.model.Company

class CompanyAdapter(
    private val onClick: (Company) -> Unit,
) : ListAdapter<Company, CompanyViewHolder>(CompanyDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CompanyViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_company, parent, false)
        // Every holder gets a lambda that forwards to the same adapter-level callback, so one
        // handler receives taps from all rows.
        return CompanyViewHolder(itemView) { onClick(it) }
    }

    override fun onBindViewHolder(holder: CompanyViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }
}
