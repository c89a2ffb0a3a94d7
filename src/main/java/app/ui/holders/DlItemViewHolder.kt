/*
 * Binds a document-library search row: the item's name, a cover chosen by folder or file type, an
 * owner strip and a tap that sends a TorvoViaItemClick. Covers go through the CoverLoader passed
 * in. The configuration and permission managers come from Koin and feed only the owner strip.
 * bindOwner sets visibility from permissions and library type, then uses resolveOwner for the icon
 * and name.
 */
package app.ui.holders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.evrinex.core.torvovia.model.DLType
import com.evrinex.core.torvovia.model.TorvoViaItem
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.user.manager.PermissionsManager
import com.evrinex.evrinex.core.common.utils.loadImage
import app.cover.CoverLoader
import app.ui.binding.SearchDocItemBinding
import app.ext.prefixWithoutSlash
import app.contacts.mapping.DLItemTypeMapper
import app.contacts.mapping.FileType
import org.koin.core.component.inject
import app.search.result.ItemClickEvent
import app.sharing.state.OwnerInfo

class DlItemViewHolder(
    itemView: View,
    private val coverLoader: CoverLoader,
    private val onEvent: (ItemClickEvent) -> Unit,
) : BaseKoinViewHolder(itemView) {

    private val binding = SearchDocItemBinding.bind(itemView)

    private val configurationsManager: ConfigurationsManager by inject()
    private val permissionsManager: PermissionsManager by inject()

    fun bind(dlItem: TorvoViaItem) {
        with(binding) {
            docName.text = dlItem.name

            if (dlItem.isFolder) {
                iconPlay.isVisible = false
                // For folders the cover is the file URL if present, otherwise the cover image,
                // otherwise an empty string, and the play icon is hidden.
                val folderCover = dlItem.file?.url ?: dlItem.coverImage.orEmpty()
                coverLoader.loadCover(folderCover, docIcon)
            } else {
                val fileType = DLItemTypeMapper.toFileType(dlItem)
                iconPlay.isVisible = fileType == FileType.VIDEO
                // Only images use the file itself as cover; everything else falls back to the cover image
                val cover = dlItem.file?.url?.takeIf { fileType == FileType.IMAGE } ?: dlItem.coverImage
                // A null cover stays null. Any other cover goes through prefixWithoutSlash with
                // the fixed files base, and the mapped fileType is passed along to loadFileCover.
                coverLoader.loadFileCover(cover?.prefixWithoutSlash("https://files.example/"), docIcon, fileType)
            }

            bindOwner(
                dlItem = dlItem,
                container = ownerContainer.llOwner,
                isCompanyIcon = ownerContainer.ivCompany,
                ownerIcon = ownerContainer.ivOwner,
                ownerText = ownerContainer.tvOwner,
            )

            container.setOnClickListener {
                onEvent(
                    ItemClickEvent.TorvoViaItemClick(
                        itemIndex = bindingAdapterPosition,
                        dlItem = dlItem,
                    ),
                )
            }
        }
    }

    /**
     * GLOBAL items take the company from configuration: its icon or else the compact light logo
     * parameter, and its title or else the publisher name parameter. Either value can be null when
     * configuration is missing. Other items use the author's avatar and safeFullName.
     */
    private fun resolveOwner(dlItem: TorvoViaItem): OwnerInfo =
        if (dlItem.dlType == DLType.GLOBAL) {
            val parameters = configurationsManager.configuration?.config?.parameters
            val company = configurationsManager.configuration?.config?.company
            val icon = company?.icon ?: parameters?.logoLightCompact?.value
            val ownerName = company?.title ?: parameters?.publisherName?.value

            OwnerInfo(icon = icon, name = ownerName)
        } else {
            OwnerInfo(
                icon = dlItem.author?.avatar,
                name = dlItem.author?.safeFullName,
            )
        }

    private fun bindOwner(
        dlItem: TorvoViaItem,
        container: View,
        isCompanyIcon: ImageView,
        ownerIcon: ImageView,
        ownerText: TextView,
    ) {
        // The owner strip shows if either library permission is granted; GLOBAL items use the
        // company icon view, all others the owner avatar view.
        val showOwnerInfo = permissionsManager.canViewMyLibrary() || permissionsManager.canViewSharedWithMe()
        val isGlobal = dlItem.dlType == DLType.GLOBAL
        container.isVisible = showOwnerInfo
        isCompanyIcon.isVisible = isGlobal
        ownerIcon.isVisible = !isGlobal

        // resolveOwner runs on every bind. When the strip is hidden, takeIf drops its result, so
        // no image is loaded and the text is left unchanged.
        val owner = resolveOwner(dlItem).takeIf { showOwnerInfo }

        owner?.let { info ->
            val imageView = if (isGlobal) isCompanyIcon else ownerIcon
            loadImage(info.icon, imageView, imageView.layoutParams.width, imageView.layoutParams.height)
            ownerText.text = info.name
        }
    }
}
