/*
 * Binds a DL file entry as a card with its name, an icon chosen by file type, and a click that
 * sends a DLItemClick event carrying a page path and the item. CoverLoader receives the chosen
 * URL, resolved against baseUrl, together with the mapped file type.
 */
package app.widget.links

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.contacts.mapping.DLItemTypeMapper
import app.contacts.mapping.FileType
import app.cover.CoverLoader
import app.dashboard.state.ScreenEvent
import app.ext.prefixWithoutSlash
import app.ui.binding.DlFileCardBinding
import com.melaleuca.cn.R
import com.evrinex.core.widget.model.WidgetLinksItemList

class DlFileCardViewHolder(
    itemView: View,
    private val baseUrl: String,
    private val imageLoader: CoverLoader,
    private val onEvent: (ScreenEvent) -> Unit,
) : RecyclerView.ViewHolder(itemView) {

    private val binding = DlFileCardBinding.bind(itemView)

    fun bind(item: WidgetLinksItemList.WidgetLinksItemDL) {
        binding.title.text = item.dlItem.name.orEmpty()

        val fileType = DLItemTypeMapper.toFileType(item.dlItem)
        // Image files show themselves; everything else falls back to the cover image
        val iconUrl = item.dlItem.file?.url
            .takeIf { fileType == FileType.IMAGE }
            ?: item.dlItem.coverImage

        // When the item has neither an image file URL nor a cover image, the URL stays null and is
        // not prefixed.
        imageLoader.setCoverUrl(
            url = iconUrl?.prefixWithoutSlash(baseUrl),
            coverView = binding.icon,
            fileType = fileType
        )

        binding.root.setOnClickListener { dispatchClick(item, it) }
    }

    private fun dispatchClick(item: WidgetLinksItemList.WidgetLinksItemDL, v: View) {
        // The parts are joined with no separator between baseUrl and the trigger string: baseUrl
        // "B", trigger "T" and id 7 give "BT/7".
        val fullPath = baseUrl + itemView.context.getString(R.string.dl_file_page_trigger) + "/" + item.dlItem.id
        onEvent(ScreenEvent.DLItemClick(fullPath, item.dlItem))
    }
}
