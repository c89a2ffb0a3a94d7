/*
 * Renders a list of DL items as three row kinds: shimmer placeholders, folders and files, chosen
 * per position by getItemViewType. onCreateViewHolder first resolves the check icon and gray
 * separator color once per adapter, and the holders' bind methods later read both. A full bind
 * fills the cover, title, dot-separated subtitle and owner block. The payload overload uses what
 * DlDiffCallback returns to refresh only the check mark or to rebind with the new model. Clicks,
 * and binding a shimmer row, are reported back through onEvent as FileListAction values.
 */
package app.dl.list

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.buildSpannedString
import androidx.core.text.color
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.cover.CoverLoader
import app.contacts.mapping.FileType
import app.sharing.state.DLItemUiModel
import app.ui.binding.ItemDlFileBinding
import app.ui.binding.ItemDlFolderBinding
import app.ui.binding.ItemDlShimmerBinding
import app.util.parseColorParameter
import app.util.setOnSafeClick
import app.util.setShimmerActive
import com.melaleuca.cn.R
import com.evrinex.core.config.model.Parameters
import com.evrinex.core.torvovia.model.DLType
import com.evrinex.evrinex.core.common.utils.loadImage
import filebrowser.FileListAction
import java.util.concurrent.atomic.AtomicBoolean

class DlItemsAdapter(
    private val coverLoader: CoverLoader,
    private val parameters: Parameters?,
    private val onEvent: (FileListAction) -> Unit
) : ListAdapter<DLItemUiModel, RecyclerView.ViewHolder>(DlDiffCallback()) {

    /**
     * Makes ensureResources run its body once; compareAndSet keeps that single run even across
     * threads.
     */
    private val initialized = AtomicBoolean(false)
    /**
     * Shared by every selected file row; stays null before the first holder is created or if the
     * drawable can't be loaded.
     */
    private var checkIcon: Drawable? = null
    /**
     * Subtitle separator color; holds white until ensureResources replaces it.
     */
    private var grayColor = Color.WHITE

    // Shows the owner block: the company logo for global items, the owner's avatar otherwise.
    private fun bindStatus(
        item: DLItemUiModel,
        layoutView: View,
        img: ImageView,
        avatar: ImageView,
        name: TextView
    ) {
            // The whole owner block hides when ownerInfo is null; otherwise exactly one image
            // shows, e.g. a GLOBAL item shows img and hides avatar.
            val isCompanyDL = item.libraryItem.dlType == DLType.GLOBAL
            layoutView.visibility = if (item.ownerInfo != null) View.VISIBLE else View.GONE
            img.visibility = if (isCompanyDL) View.VISIBLE else View.GONE
            avatar.visibility = if (isCompanyDL) View.GONE else View.VISIBLE

        item.ownerInfo?.let {
            val view = if (isCompanyDL) img else avatar
            // Width and height come from the view's declared layout params, not its measured size.
            loadImage(
                it.icon,
                view,
                view.layoutParams.width,
                view.layoutParams.height
            )
            name.text = it.displayName
        }
    }

    private fun ensureResources(context: Context) {
        if (initialized.compareAndSet(false, true)) {
            // mutate() gives this adapter its own drawable state, so tinting with colorSecondary
            // (brand_secondary passed as the default) stays off other users of the icon.
            checkIcon = ContextCompat.getDrawable(context, R.drawable.ic_done_white_24dp)?.mutate()?.apply {
                setTint(this@DlItemsAdapter.parameters?.colorSecondary.parseColorParameter(context, R.color.brand_secondary))
            }
            grayColor = ContextCompat.getColor(context, R.color.n500)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Shimmer rows carry no data; binding one sends Dismiss through onEvent instead.
        when (holder) {
            is ShimmerViewHolder -> { holder.requestLoad() }
            is FolderViewHolder -> {
                val item = getItem(position)
                holder.bind(item)
            }
            is FileViewHolder -> {
                val item = getItem(position)
                holder.bind(item)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // Only the first payload is examined. An empty list reaches super, which falls back to the
        // full bind above.
        when (val payload = payloads.firstOrNull()) {
            "KEY_UPDATE_DL_CHECK" -> {
                // Re-reads the item at this position and refreshes only the click listener and
                // check mark, leaving cover and text as they were.
                val item = getItem(position)
                (holder as FileViewHolder).bindClickAndCheck(item)
            }
            is DLItemUiModel -> {
                // Rebinds fully with the model carried in the payload; a shimmer holder gets
                // nothing here.
                when (holder) {
                    is FolderViewHolder -> holder.bind(payload)
                    is FileViewHolder -> holder.bind(payload)
                }
            }
            else -> super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        // Must run before any bind, since the holders read checkIcon and grayColor.
        ensureResources(context)
        val layoutInflater = LayoutInflater.from(parent.context)
        // Any unrecognized view type falls back to a shimmer row.
        return when (viewType) {
            VIEW_TYPE_FOLDER -> FolderViewHolder(ItemDlFolderBinding.inflate(layoutInflater, parent, false))
            VIEW_TYPE_FILE -> FileViewHolder(ItemDlFileBinding.inflate(layoutInflater, parent, false))
            else -> ShimmerViewHolder(ItemDlShimmerBinding.inflate(layoutInflater, parent, false))
        }
    }

    private companion object {
        private const val VIEW_TYPE_SHIMMER = 0
        private const val VIEW_TYPE_FOLDER = 1
        private const val VIEW_TYPE_FILE = 2
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // The shimmer animates only while its row is attached and is switched off again on detach.
        if (holder is ShimmerViewHolder) {
            holder.setShimmerActive(true)
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is ShimmerViewHolder) {
            holder.setShimmerActive(false)
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // Placeholder status wins, so a placeholder folder still renders as shimmer.
        return when {
            item.isPlaceholder -> VIEW_TYPE_SHIMMER
            item.libraryItem.isFolder -> VIEW_TYPE_FOLDER
            else -> VIEW_TYPE_FILE
        }
    }

    inner class FolderViewHolder(private val binding: ItemDlFolderBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: DLItemUiModel) = with(binding) {
            // A null thumbnail URL is passed as an empty string.
            coverLoader.setThumbnail(
                item.thumbnailUrl.orEmpty(),
                ivFolder,
                ivFolder.layoutParams.width,
                ivFolder.layoutParams.height
            )

            title.text = item.libraryItem.name?.trim()
            // Parts and extras are joined with gray dots, e.g. parts ["PDF", "2 MB"] and extras
            // ["a", "b"] give "PDF・2 MB・a, b". With no parts, isNotBlank is false and the text
            // starts at "a, b" with no leading dot.
            subtitle.text = buildSpannedString {
                item.subtitleParts?.forEachIndexed { index, text ->
                    if (index != 0) {
                        color(grayColor) { append("・") }
                    }
                    append(text)
                }

                if (!item.subtitleExtras.isNullOrEmpty()) {
                    if (isNotBlank()) color(grayColor) { append("・") }
                    append(item.subtitleExtras?.joinToString())
                }
            }

            root.setOnSafeClick {
                onFolderClick(item, it)
            }

            bindStatus(item, layoutAuthor.llOwner, layoutAuthor.ivCompany, layoutAuthor.ivOwner, layoutAuthor.tvOwner)
        }

        private fun onFolderClick(item: DLItemUiModel, view: View) {
            // Reports the folder's id and name; the clicked view isn't used.
            onEvent(FileListAction.FolderClick(item.libraryItem.id, item.libraryItem.name))
        }
    }

    inner class FileViewHolder(private val binding: ItemDlFileBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: DLItemUiModel) = with(binding) {
            // Clearing first stops a recycled row from showing the previous cover while the new
            // one loads.
            ivFile.setImageDrawable(null)
            coverLoader.loadCover(
                item.thumbnailUrl,
                ivFile,
                item.fileType,
                ivFile.layoutParams.width,
                ivFile.layoutParams.height
            )
            bindClickAndCheck(item)

            title.text = item.libraryItem.name?.trim()
            subtitle.text = buildSpannedString {
                item.subtitleParts?.forEachIndexed { index, text ->
                    if (index != 0) {
                        color(grayColor) { append("・") }
                    }
                    append(text)
                }

                if (!item.subtitleExtras.isNullOrEmpty()) {
                    if (isNotBlank()) color(grayColor) { append("・") }
                    append(item.subtitleExtras?.joinToString())
                }
            }

            // The play badge shows only for VIDEO files.
            ivPlay.visibility = if (item.fileType == FileType.VIDEO) View.VISIBLE else View.GONE

            bindStatus(item, layoutAuthor.llOwner, layoutAuthor.ivCompany, layoutAuthor.ivOwner, layoutAuthor.tvOwner)
        }

        /**
         * Also called on its own for the check payload, so the click listener is rebound here to
         * capture the item with its current selection.
         */
        fun bindClickAndCheck(item: DLItemUiModel) = with(binding) {
            root.setOnSafeClick {
                onItemClick(item, it)
            }

            ivCheck.visibility = if (item.isSelected) View.VISIBLE else View.GONE
            // The icon is set only when selected; when hidden, any earlier drawable stays but is
            // invisible.
            if (item.isSelected) {
                ivCheck.setImageDrawable(checkIcon)
            }
        }

        private fun onItemClick(item: DLItemUiModel, view: View) {
            onEvent(FileListAction.FileClick(item))
        }
    }

    inner class ShimmerViewHolder(private val binding: ItemDlShimmerBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun requestLoad() {
            // Binding a shimmer row sends Dismiss rather than loading anything itself.
            onEvent(FileListAction.Dismiss)
        }

        fun setShimmerActive(active: Boolean) {
            // Forwards to the root view's setShimmerActive.
            binding.root.setShimmerActive(active)
        }
    }

}
