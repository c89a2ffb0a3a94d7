/*
 * Shows a list of CommissionsStatement rows, all in one of two layouts picked by the downloadable
 * flag at construction. The holder type made in onCreateViewHolder decides, in onBindViewHolder,
 * which of the two callbacks a row receives. List updates are diffed with
 * CommissionsStatementDiffCallback.
 */
package app.dashboard

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.feed.CommissionsDownloadViewHolder
import app.ui.feed.CommissionsFileViewHolder
import app.widget.diff.CommissionsStatementDiffCallback
import com.melaleuca.cn.R
import com.evrinex.core.widget.model.CommissionsStatement

class CommissionsStatementAdapter(
    private val downloadable: Boolean = false,
    private var onItemClick: (CommissionsStatement) -> Unit = {} ,
    private var onDownloadClick: (CommissionsStatement) -> Unit = {}
) : ListAdapter<CommissionsStatement, RecyclerView.ViewHolder>(CommissionsStatementDiffCallback()) {

    // viewType is ignored, so every row gets the same layout; downloadable cannot change after
    // construction.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (downloadable) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_commissions_download, parent, false)
            CommissionsDownloadViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_commissions_statement, parent, false)
            CommissionsFileViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Download holders get onDownloadClick and file holders get onItemClick; a holder of any
        // other type is left unbound.
        if (holder is CommissionsDownloadViewHolder) {
            holder.bind(getItem(position), onDownloadClick)
        } else if (holder is CommissionsFileViewHolder) {
            holder.bind(getItem(position), onItemClick)
        }
    }
}
