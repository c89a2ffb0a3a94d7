/*
 * Binds a plain URL link: the title, an icon sized from the icon view's layout params, and a click
 * that passes the title, link URL, open mode and authorization flag to onItemClick.
 */
package app.widget.links

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.UrlLinkBinding
import com.evrinex.core.navigation.model.OpenIn
import com.evrinex.core.widget.model.WidgetLinksItemList
import com.evrinex.evrinex.core.common.utils.loadImage

class UrlViewHolder(itemView: View, private val onItemClick: (String?, String, OpenIn, Boolean) -> Unit) :
    RecyclerView.ViewHolder(itemView) {
    private val binding = UrlLinkBinding.bind(itemView)

    fun bind(url: WidgetLinksItemList.WidgetLinksItemURL) {
        binding.title.text = url.linkTitle
        loadImage(
            url = url.icon,
            imageView = binding.icon,
            width = binding.icon.layoutParams.width,
            height = binding.icon.layoutParams.height,
            noThumbor = url.isExternalIcon
        )
        binding.root.setOnClickListener {
            // A null linkUrl is sent as an empty string, because the callback's second parameter
            // is non-null.
            onItemClick(
                url.linkTitle,
                url.linkUrl.orEmpty(),
                url.openIn,
                url.requireAuthorization
            )
        }
    }
}
