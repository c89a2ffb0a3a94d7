/*
 * Shows user selections: each User becomes a user row, and each NoUserSelected becomes a load-more
 * row whose click emits DashboardAction.RetryClick. getItemViewType maps the item kind to an
 * ItemType ordinal, and onCreateViewHolder turns that ordinal back into a holder. onBindViewHolder
 * casts the holder by item kind, so all three methods must stay in step.
 */
package app.dashboard

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.dashboard.state.DashboardAction
import app.dashboard.state.UserSelection
import app.loadmore.LoadMoreButtonViewHolder
import com.melaleuca.cn.R
import dashboard.ui.DashboardUserViewHolder

internal class DashboardEventAdapter(
    private val onEvent: (DashboardAction) -> Unit,
) : ListAdapter<UserSelection, RecyclerView.ViewHolder>(DashboardDiffCallback()) {

    enum class ItemType { LOADER, USER }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // viewType is always an ordinal produced by getItemViewType, so indexing entries stays in
        // range while both sides use the same enum.
        return when (ItemType.entries[viewType]) {
            ItemType.USER -> {
                val view = inflater.inflate(R.layout.item_dashboard_user, parent, false)
                // Every action the user row emits is passed straight to onEvent.
                DashboardUserViewHolder(view) { onEvent.invoke(it) }
            }
            ItemType.LOADER -> {
                val view = inflater.inflate(R.layout.item_dashboard_user_loader, parent, false)
                LoadMoreButtonViewHolder(view) { onEvent.invoke(DashboardAction.RetryClick) }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (item) {
            is UserSelection.User -> {
                (holder as DashboardUserViewHolder).bindUser(item.dashboardUser)
            }
            is UserSelection.NoUserSelected -> {
                (holder as LoadMoreButtonViewHolder).bind()
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is UserSelection.NoUserSelected -> ItemType.LOADER.ordinal
            is UserSelection.User -> ItemType.USER.ordinal
        }
    }
}
