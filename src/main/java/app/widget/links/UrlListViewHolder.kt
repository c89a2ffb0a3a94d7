/*
 * Binds a url link into a row and sends taps to the callback with the link's title, url, open mode
 * and authorization flag.
 */
package app.widget.links

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.IconTitleBinding
import com.evrinex.core.navigation.model.OpenIn
import com.evrinex.core.widget.model.WidgetLinksItemList
import com.evrinex.evrinex.core.common.utils.loadImage

/**
 * A url link shown as a list row: icon and title, opened through [onItemClick] like the grid form.
 */
class UrlListViewHolder(
    itemView: View,
    private val onItemClick: (String?, String, OpenIn, Boolean) -> Unit
) : RecyclerView.ViewHolder(itemView) {
    private val binding = IconTitleBinding.bind(itemView)

    fun bind(url: WidgetLinksItemList.WidgetLinksItemURL) {
        binding.title.text = url.linkTitle
        // The item's external-icon flag is passed through as noThumbor.
        loadImage(
            url = url.icon,
            imageView = binding.icon,
            width = binding.icon.layoutParams.width,
            height = binding.icon.layoutParams.height,
            noThumbor = url.isExternalIcon
        )
        // The listener is set again on each bind, so a reused row opens its current link. A
        // missing url is passed as an empty string.
        binding.root.setOnClickListener {
            onItemClick(url.linkTitle, url.linkUrl.orEmpty(), url.openIn, url.requireAuthorization)
        }
    }
}
