/*
 * Renders the documents section of search results. `bind` writes the header and the see-all
 * control, then `bindDocuments` rebuilds up to three rows from a `SearchResultDocumentsPreview`.
 * Each row gets a name, a cover or thumbnail chosen by whether the item is a folder and by its
 * mapped file type, and an owner line built by `bindOwner`. The permissions decide whether owners
 * appear at all, and the item's `dlType` decides whether the owner is the company from
 * configuration or the item's author. Taps on a row or on see-all go to `onEvent` together with
 * `categoryIndex`.
 */
package app.search.results

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.get
import androidx.core.view.isVisible
import app.cover.CoverLoader
import app.contacts.mapping.FileType
import app.contacts.mapping.DLItemTypeMapper
import app.ext.prefixWithoutSlash
import app.ext.setTint
import app.search.result.ItemClickEvent
import app.sharing.state.OwnerInfo
import app.ui.binding.SearchDocItemBinding
import app.ui.binding.SearchResultsBinding
import app.util.setOnSafeClick
import com.melaleuca.cn.R
import com.evrinex.core.torvovia.model.DLType
import com.evrinex.core.torvovia.model.TorvoViaItem
import com.evrinex.core.search.model.SearchResultPreview
import com.evrinex.core.search.model.SearchResultPreview.SearchResultDocumentsPreview
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.user.manager.PermissionsManager
import com.evrinex.evrinex.core.common.utils.loadImage
import org.koin.core.component.inject

class DocumentResultHolder(
    itemView: View,
    private val onEvent: (ItemClickEvent) -> Unit
) : SearchResultViewHolder(itemView) {

    /**
     * Koin's `inject` is lazy, so this and the permissions manager are resolved on first access; a
     * missing definition fails then, not when the holder is constructed.
     */
    private val imageLoader by inject<CoverLoader>()
    private val permissionsManager by inject<PermissionsManager>()

    private val binding = SearchResultsBinding.bind(itemView)

    override fun bind(result: SearchResultPreview) {
        result as SearchResultDocumentsPreview

        val title = translationsManager.getTranslationValueByKey(R.string.label_documents).plus(
            " ${pointSeparator} ${result.totalItems}"
        )
        // See-all appears only when `totalItems` exceeds the three rows that can be shown, e.g. 4
        // shows it and 3 hides it.
        val isMoreAvailable = result.totalItems > 3
        binding.title.text = title
        binding.seeAll.apply {
            text = this@DocumentResultHolder.buildSeeAllLabel(
                result.totalItems,
                R.string.label_documents
            )
            setTextColor(this@DocumentResultHolder.secondaryColor)
            setOnSafeClick { openAllDocuments(it) }
            visibility = if (isMoreAvailable) View.VISIBLE else View.GONE
        }
        binding.ivArrow.visibility = if (isMoreAvailable) View.VISIBLE else View.GONE
        binding.ivArrow.setTint(secondaryColor)

        bindDocuments(result)
    }

    private fun bindDocuments(items: SearchResultDocumentsPreview) {
        binding.resultsParent.removeAllViews()

        for ((index, item) in items.items.withIndex()) {
            // Only the first three results are shown; the third one loses its divider
            if (index > 2) {
                binding.resultsParent[2].findViewById<View>(R.id.divider)?.visibility = View.GONE
                // Unlike the discussion and FAQ holders, this stops at the first extra item rather
                // than skipping the rest; a single pass is enough to hide the divider.
                break
            }
            val binding = SearchDocItemBinding.inflate(
                LayoutInflater.from(itemView.context),
                this.binding.resultsParent,
                false
            )

            binding.docName.text = item.name
            if (item.isFolder) {
                binding.iconPlay.visibility = View.GONE
                // Folders never show the play icon. The thumbnail source is the file URL, then the
                // cover image, then an empty string when both are null.
                imageLoader.setThumbnail(item.file?.url ?: item.coverImage ?: "", binding.docIcon)
            } else {
                val fileType = DLItemTypeMapper.toFileType(item)
                // Only video files get the play overlay.
                binding.iconPlay.visibility = if (fileType == FileType.VIDEO) View.VISIBLE else View.GONE
                // Only image files use their own file URL as the cover; videos and other types use
                // `coverImage`, and a null cover is still passed on to the loader.
                val cover = item.file?.url.takeIf {
                    fileType == FileType.IMAGE
                } ?: item.coverImage

                imageLoader.setCoverUrl(
                    cover?.prefixWithoutSlash("https://cdn.example/"), binding.docIcon,
                    fileType
                )
            }

            bindOwner(
                item,
                binding.ownerContainer.llOwner,
                binding.ownerContainer.ivCompany,
                binding.ownerContainer.ivOwner,
                binding.ownerContainer.tvOwner
            )

            binding.root.setOnSafeClick {
                openDocument(index, item)
            }

            binding.divider.visibility = if (index == items.items.size - 1) View.GONE else View.VISIBLE

            this.binding.resultsParent.addView(binding.root)
        }
    }

    private fun openDocument(index: Int, item: TorvoViaItem) {
                onEvent(ItemClickEvent.TorvoViaItemClick(categoryIndex, index, item))
    }

    private fun openAllDocuments(view: View) {
                onEvent(ItemClickEvent.SeeAllClick(categoryIndex))
    }

    private fun bindOwner(
        item: TorvoViaItem,
        contentFeedDlLibraryItemOwner: View,
        contentFeedDlLibraryItemOwnerCompanyImage: ImageView,
        contentFeedDlLibraryItemOwnerImage: ImageView,
        contentFeedDlLibraryItemOwnerName: TextView
    ) {
        // Either permission is enough to show owner info; with neither, the whole owner container
        // is hidden.
        val ownerInfoVisible = permissionsManager.canViewMyLibrary() || permissionsManager.canViewSharedWithMe()
        val ownerCompanyVisible = item.dlType == DLType.GLOBAL

        contentFeedDlLibraryItemOwner.isVisible = ownerInfoVisible
        // Exactly one of the two images is made visible: the company image for `GLOBAL` items, the
        // personal image for all others.
        contentFeedDlLibraryItemOwnerCompanyImage.isVisible = ownerCompanyVisible
        contentFeedDlLibraryItemOwnerImage.isVisible = !ownerCompanyVisible

        // `ownerInfo` is non-null, so this returns only when owner info is hidden, leaving image
        // and name unset. Because rows are inflated fresh on each bind, nothing stale remains.
        val owner = item.ownerInfo.takeIf { ownerInfoVisible } ?: return

        val targetImageView = if (ownerCompanyVisible) {
            contentFeedDlLibraryItemOwnerCompanyImage
        } else {
            contentFeedDlLibraryItemOwnerImage
        }

        // The image is requested at the width and height set in the target view's layout params.
        loadImage(
            owner.icon,
            targetImageView,
            targetImageView.layoutParams.width,
            targetImageView.layoutParams.height
        )
        contentFeedDlLibraryItemOwnerName.text = owner.name
    }

    // Global items show the company as owner, all others their author
    private val TorvoViaItem.ownerInfo: OwnerInfo
        get() {
            return when (dlType) {
                DLType.GLOBAL -> {
                    // Both lookups read the current configuration; if it is null, the icon and
                    // name both end up null.
                    val parameters = configurationsManager.configuration?.config?.parameters
                    val company = configurationsManager.configuration?.config?.company
                    // The company icon wins, and the compact light logo parameter is used only
                    // when it is null; likewise `publisherName` backs up the company title.
                    val imageUrl = company?.icon
                        ?: parameters?.logoLightCompact?.value
                    val name = company?.title ?: parameters?.publisherName?.value

                    OwnerInfo(
                        icon = imageUrl,
                        name = name
                    )
                }

                else -> {
                    // Non-global items take the avatar and `safeFullName` from the author; both
                    // are null when the item has no author.
                    OwnerInfo(
                        icon = this.author?.avatar,
                        name = this.author?.safeFullName
                    )
                }
            }
        }
}
