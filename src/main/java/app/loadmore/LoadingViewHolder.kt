/*
 * A progress row tinted with the scheme's accent color. Binding it also calls the load-more
 * callback, so the callback runs whenever RecyclerView binds this row.
 */
package app.loadmore

import android.content.res.ColorStateList
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import config.ColorScheme
import app.ui.binding.ItemProgressBinding

internal class LoadingViewHolder(
  itemView: View,
  private val colorScheme: ColorScheme,
  private val onLoadMore: () -> Unit,
) : RecyclerView.ViewHolder(itemView) {

  private val binding = ItemProgressBinding.bind(itemView)

  fun bind() {
    with(binding) {
      progressBar.setIndeterminateTintList(ColorStateList.valueOf(colorScheme.accentColor))
    }
    onLoadMore()
  }
}
