/*
 * Shows custom reports as a clickable RecyclerView list. Submitted lists are diffed with
 * ReportDiffCallback. Each row is inflated from the report list item layout and bound to one
 * report's title and icon. A tap on a row is forwarded to the callback passed to the adapter.
 */
package app.navigation.report

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ReportItemBinding
import com.melaleuca.cn.R
import com.evrinex.core.navigation.model.NavigationItem.CustomReport
import com.evrinex.evrinex.core.common.utils.loadImage

class ReportListAdapter(
    private val onReportItemSelected: (CustomReport) -> Unit
) : ListAdapter<CustomReport, ReportListAdapter.ReportViewHolder>(ReportDiffCallback()) {

    override fun onBindViewHolder(holder: ReportViewHolder, position: Int) =
        holder.bind(getItem(position))

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReportViewHolder {
        return ReportViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.report_list_item, parent, false),
            onReportItemSelected
        )
    }

    inner class ReportViewHolder(
        itemView: View,
        private val onReportItemSelected: (CustomReport) -> Unit,
    ) : RecyclerView.ViewHolder(itemView) {

        private val binding = ReportItemBinding.bind(itemView)

        fun bind(reportItem: CustomReport) {
            with(binding) {
                title.text = reportItem.title
                // The icon is requested at the width and height set in the icon view's layout
                // params, not at its measured size.
                loadImage(
                    reportItem.icon,
                    icon,
                    icon.layoutParams.width,
                    icon.layoutParams.height
                )
                // The listener is replaced on every bind, so a recycled row always reports the
                // report it currently shows.
                root.setOnClickListener {
                    onReportItemSelected(reportItem)
                }
            }
        }
    }
}
