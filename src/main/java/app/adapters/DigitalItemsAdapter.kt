/*
 * Shows library entries (folders, files, scripts and a load-more row) as either a single-column
 * list or a grid. The row type comes from the item's load-more flag, the span count of the manager
 * given to setGridLayoutManager, the folder flag and the file type, and onCreateViewHolder maps
 * each type to a holder and layout. The private diff callback emits a payload on status or
 * progress changes, which the three-argument onBindViewHolder uses to push only a new progress
 * value into an existing holder.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.contacts.mapping.FileType
import app.cover.CoverLoader
import app.library.ui.DigitalItemViewHolder as GridDigitalItemViewHolder
import app.library.ui.FolderViewHolder as GridFolderViewHolder
import app.library.ui.SalesItemViewHolder
import app.library.viewholder.DigitalItemViewHolder as ListDigitalItemViewHolder
import app.library.viewholder.FolderViewHolder as ListFolderViewHolder
import app.loadmore.LoadMoreButtonViewHolder
import app.sharing.state.DLItemUiModel
import com.evrinex.core.torvovia.model.TorvoViaItem
import com.melaleuca.cn.R
import org.koin.core.component.KoinComponent
import ui.downloads.DlItemViewHolder

class DigitalItemsAdapter(
    private val coverLoader: CoverLoader,
    private val onDigitalItemClicked: (DLItemUiModel) -> Unit,
    private val onMenuClick: (TorvoViaItem, Int) -> Unit,
    private val onLoadMore: () -> Unit
) : ListAdapter<DLItemUiModel, RecyclerView.ViewHolder>(DigitalItemDiffCallback()), KoinComponent {

    companion object {
        private const val VIEW_TYPE_FOLDER_LIST = 1
        private const val VIEW_TYPE_FILE_LIST = 2
        private const val VIEW_TYPE_FOLDER_GRID = 3
        private const val VIEW_TYPE_FILE_GRID = 4
        private const val VIEW_TYPE_LOAD_MORE = 7
        private const val VIEW_TYPE_SCRIPT_GRID = 8
    }

    /**
     * While this is null the span check fails, so every row except load-more gets a grid type.
     */
    private var layoutManager: GridLayoutManager? = null

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // Order matters: the load-more flag wins over everything, and in a list (span count 1)
        // scripts share the plain file layout; for example, a folder with span count 3 gives
        // VIEW_TYPE_FOLDER_GRID.
        return when {
            item.showButtonMoreDL -> VIEW_TYPE_LOAD_MORE
            layoutManager?.spanCount == 1 -> if (item.libraryItem.isFolder) VIEW_TYPE_FOLDER_LIST
            else VIEW_TYPE_FILE_LIST
            item.libraryItem.isFolder -> VIEW_TYPE_FOLDER_GRID
            item.fileType == FileType.SCRIPT -> VIEW_TYPE_SCRIPT_GRID
            else -> VIEW_TYPE_FILE_GRID
        }
    }

    /**
     * Full bind: only load-more and DlItemViewHolder holders are bound here, and a holder of any
     * other type is left as created.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is LoadMoreButtonViewHolder) {
            holder.bind()
        } else if (holder is DlItemViewHolder) {
            holder.bind(getItem(position))
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Falls back to a full bind through super when no payload arrived or the first payload is
        // not a model, as with a status change, which sends the status itself. Only the first
        // payload is examined.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
            return
        }
        val payload = payloads[0]
        if (payload !is DLItemUiModel) {
            super.onBindViewHolder(holder, position, payloads)
            return
        }
        // For example, progress going from 40 to 55 under the same status reaches onBindPosition
        // as 55, and a null progress arrives as 0.
        if (payload.status != getItem(position).status) {
            super.onBindViewHolder(holder, position, payloads)
            return
        }
        // Only the progress changed, so the holder is updated in place
        if (holder is DlItemViewHolder) holder.onBindPosition(payload.progress ?: 0)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            VIEW_TYPE_FOLDER_LIST -> ListFolderViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_folder_list, parent, false),
                coverLoader,
                onDigitalItemClicked,
                onMenuClick
            )

            VIEW_TYPE_FILE_LIST -> ListDigitalItemViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_file_list, parent, false),
                coverLoader,
                onDigitalItemClicked,
                onMenuClick
            )

            VIEW_TYPE_FOLDER_GRID -> GridFolderViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_folder_grid, parent, false),
                coverLoader,
                onDigitalItemClicked,
                onMenuClick
            )

            VIEW_TYPE_SCRIPT_GRID -> SalesItemViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_dl_script_grid, parent, false),
                coverLoader.colorScheme,
                onDigitalItemClicked,
                onMenuClick,
            )

            VIEW_TYPE_FILE_GRID -> GridDigitalItemViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_file_grid, parent, false),
                coverLoader,
                onDigitalItemClicked,
                onMenuClick
            )

            // The load-more row uses a plain View built in code rather than an inflated layout.
            VIEW_TYPE_LOAD_MORE -> {
                val button = View(parent.context)
                LoadMoreButtonViewHolder(button, onLoadMore)
            }

            else -> DlItemViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_file_list, parent, false)
            )
        }

    /**
     * List view types appear only after this receives a manager whose span count is 1; the span
     * count is read again on each getItemViewType call.
     */
    fun setGridLayoutManager(layoutManager: GridLayoutManager) {
        this.layoutManager = layoutManager
    }

    private class DigitalItemDiffCallback : DiffUtil.ItemCallback<DLItemUiModel>() {

        override fun areContentsTheSame(
            oldItem: DLItemUiModel,
            newItem: DLItemUiModel
        ): Boolean {
            // A load-more row never counts as unchanged, so when it is matched to an old row it is
            // reported as changed and rebound.
            return if (oldItem.showButtonMoreDL) false
            else oldItem == newItem
        }

        override fun getChangePayload(
            oldItem: DLItemUiModel,
            newItem: DLItemUiModel
        ): Any? {
            // A status change returns just the new status, which forces a full bind; a
            // progress-only change returns the whole new model.
            return when {
                oldItem.status != newItem.status -> newItem.status
                oldItem.progress != newItem.progress -> newItem
                else -> null
            }
        }

        /**
         * Identity is the dlItem id, so rows whose dlItem is null all match one another.
         */
        override fun areItemsTheSame(
            oldItem: DLItemUiModel,
            newItem: DLItemUiModel
        ): Boolean = oldItem.dlItem?.id == newItem.dlItem?.id
    }
}
