/*
 * Binds a widget made of a title, an HTML description and a vertical list of attributes shown
 * through AttributesAdapter.
 */
package app.widget.holder

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dashboard.AttributesAdapter
import app.ui.binding.CAProgressBinding
import app.ui.feed.DescriptionViewHolder
import com.evrinex.core.widget.model.Widget

class CAProgressViewHolder(
    itemView: View,
    private val fullscreenContainer: ViewGroup,
    private val activity: FragmentActivity
) : DescriptionViewHolder(itemView) {

    private val binding = CAProgressBinding.bind(itemView)

    fun bindCAProgress(item: Widget.CAProgressWidget) {
        val data = item.data
        val descriptionHtml = item.descriptionHtml
        binding.title.text = item.title
        loadDataToWebView(
            binding.descriptionWebView,
            binding.descriptionContainer,
            descriptionHtml,
            activity,
            fullscreenContainer
        )

        // A new layout manager and a new adapter are created on every bind, so a recycled holder
        // reuses nothing from the list of a previous widget.
        val layoutManager =
            LinearLayoutManager(itemView.context, RecyclerView.VERTICAL, false)
        binding.attributesList.layoutManager = layoutManager

        // The items are submitted before the adapter is attached to the list.
        val attributesAdapter = AttributesAdapter(configurationsManager)
        attributesAdapter.submitList(data.fullAttributeItems)
        binding.attributesList.adapter = attributesAdapter
    }
}
