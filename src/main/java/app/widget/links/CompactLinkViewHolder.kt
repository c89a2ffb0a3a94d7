/*
 * Binds a URL-attribute link as a compact row: the title, an icon loaded at the icon view's
 * layout-param size, and a click that hands the title, data attribute, open mode and authorization
 * flag to onItemClick.
 */
package app.widget.links

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CompactLinkBinding
import com.evrinex.core.navigation.model.OpenIn
import com.evrinex.core.widget.model.WidgetLinksItemList
import com.evrinex.evrinex.core.common.utils.loadImage

class CompactLinkViewHolder(
    itemView: View,
    private val onItemClick: (String?, String, OpenIn, Boolean) -> Unit
) : RecyclerView.ViewHolder(itemView) {

    private val binding = CompactLinkBinding.bind(itemView)

    fun bind(item: WidgetLinksItemList.WidgetLinksItemURLAttribute) {
        binding.title.text = item.linkTitle
        loadImage(
            url = item.icon,
            imageView = binding.icon,
            width = binding.icon.layoutParams.width,
            height = binding.icon.layoutParams.height,
            noThumbor = item.isExternalIcon
        )

        // A null dataAttribute reaches the callback as an empty string, because that callback
        // parameter is non-null.
        binding.root.setOnClickListener {
            onItemClick(
                item.linkTitle,
                item.dataAttribute.orEmpty(),
                item.openIn,
                item.requireAuthorization
            )
        }
    }
}
