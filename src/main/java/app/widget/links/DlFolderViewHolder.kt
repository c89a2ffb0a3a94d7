/*
 * Binds a DL folder entry into the folder row layout, with the same thumbnail and click handling
 * as the folder card holder.
 */
package app.widget.links

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.cover.CoverLoader
import app.dashboard.state.ScreenEvent
import app.ui.binding.DlFolderItemBinding
import com.melaleuca.cn.R
import com.evrinex.core.widget.model.WidgetLinksItemList

class DlFolderViewHolder(
    itemView: View,
    private val baseUrl: String,
    private val imageLoader: CoverLoader,
    private val onEvent: (ScreenEvent) -> Unit,
) : RecyclerView.ViewHolder(itemView) {

    private val binding = DlFolderItemBinding.bind(itemView)

    fun bind(item: WidgetLinksItemList.WidgetLinksItemDL) {
        binding.title.text = item.dlItem.name.orEmpty()
        // The thumbnail URL falls back from the file URL to the cover image to an empty string,
        // and it is passed as is with no baseUrl prefix.
        imageLoader.setThumbnail(
            url = item.dlItem.file?.url ?: item.dlItem.coverImage.orEmpty(),
            coverView = binding.folderBackground
        )

        binding.root.setOnClickListener { dispatchClick(item, it) }
    }

    private fun dispatchClick(item: WidgetLinksItemList.WidgetLinksItemDL, v: View) {
        // For baseUrl "B", folder trigger "F" and id 7, the event path is "BF/7".
        val fullPath = baseUrl + itemView.context.getString(R.string.dl_folder_page_trigger) + "/" + item.dlItem.id
        onEvent(ScreenEvent.DLItemClick(fullPath, item.dlItem))
    }
}
