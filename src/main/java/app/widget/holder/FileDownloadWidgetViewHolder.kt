/*
 * Binds a file download widget. It sets the title, shows the description only when one exists, and
 * fills e with the widget's items through a fresh TorvoViaFileAdapter.
 */
package app.widget.holder

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.dashboard.TorvoViaFileAdapter
import app.ui.binding.FileDownloadWidgetBinding
import app.ui.feed.DescriptionViewHolder
import com.evrinex.core.widget.model.Widget

class FileDownloadWidgetViewHolder(
    itemView: View,
    private val fullscreenContainer: ViewGroup,
    private val activity: FragmentActivity,
) : DescriptionViewHolder(itemView) {

    private val binding = FileDownloadWidgetBinding.bind(itemView)

    fun bindFileDownload(widget: Widget.FileDownloadWidget) = with(binding) {
        val data = widget.data
        val description = widget.descriptionHtml
        f.text = widget.title

        // The description is optional; when it is null the description views are hidden.
        if (description != null) {
            c.visibility = View.VISIBLE
            b.visibility = View.VISIBLE
            loadDescription(c, b, description, activity, fullscreenContainer)
        } else {
            c.visibility = View.GONE
            b.visibility = View.GONE
        }

        // A new adapter is created on every bind. Nested scrolling is turned off so the list does
        // not scroll on its own inside its parent.
        val adapter = TorvoViaFileAdapter()
        e.layoutManager = LinearLayoutManager(itemView.context)
        e.adapter = adapter
        e.isNestedScrollingEnabled = false
        adapter.submitList(data.items)
    }
}
