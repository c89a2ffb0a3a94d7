/*
 * A list row that calls the load-more callback every time it is bound.
 */
package app.loadmore

import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class LoadMoreButtonViewHolder(itemView: View, private val onLoadMore: () -> Unit) :
  RecyclerView.ViewHolder(itemView) {

  fun bind() {
    onLoadMore()
  }
}
