/*
 * Fills a list slot with no title or description. setContent only calls applyDefaultStyle, which
 * is empty here, so binding leaves the inflated view as it is.
 */
package app.content.holder

import android.view.View
import android.widget.TextView
import app.ui.binding.PlaceholderBinding

class PlaceholderViewHolder(
    itemView: View
) : BaseUnitViewHolder(itemView) {

    private val viewBinding = PlaceholderBinding.bind(itemView)

    override val binding
        get() = viewBinding

    override val descriptionView: TextView?
        get() = null

    override val titleView: TextView?
        get() = null

    override fun setContent(item: Any?) {
        applyDefaultStyle()
    }

    override fun applyDefaultStyle() {

    }
}
