/*
 * Binds one checkable menu row for a download item. The label comes from a resource, and delete
 * actions use the error colour while all other actions use the secondary colour. The check mark
 * shows only when the item is checked and is always tinted secondary. Both colours are read from
 * optional parameters, fall back to app resources, and are resolved lazily once per holder.
 */
package ui.downloads

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CheckableItemBinding
import app.util.parseColorParameter
import app.util.setOnSafeClick
import com.melaleuca.cn.R
import com.evrinex.core.config.model.Parameters
import com.evrinex.evrinex.bundleTorvoVia.model.DLMenuActionItem

class DlMenuActionViewHolder(itemView: View, parameters: Parameters?): RecyclerView.ViewHolder(itemView) {

    private val binding = CheckableItemBinding.bind(itemView)

    private val secondaryColor: Int by lazy {
        parameters?.colorSecondary.parseColorParameter(context = itemView.context, defaultColorRes = R.color.brand_secondary)
    }

    private val errorColor: Int by lazy {
        parameters?.colorError600.parseColorParameter(context = itemView.context, defaultColorRes = R.color.error600)
    }

    fun bind(actionItem: DLMenuActionItem, onClick: (actionItem: DLMenuActionItem) -> Unit) = with(binding) {
        itemNameText.setTranslated(actionItem.labelResId, -1)
        itemNameText.setTextColor(if(actionItem is DLMenuActionItem.DeleteActionItem) errorColor else secondaryColor)
        checkIcon.visibility = if(actionItem.isChecked) View.VISIBLE else View.GONE
        checkIcon.setColorFilter(secondaryColor)
        itemView.setOnSafeClick { onClick(actionItem) }
    }
}
