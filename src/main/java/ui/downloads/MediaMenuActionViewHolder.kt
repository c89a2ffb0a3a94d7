/*
 * Binds one media menu row: the label comes from the action's resource and the text always uses
 * the secondary colour. A tap passes the bound action to the callback. The colour is read from
 * optional parameters with a resource fallback and is resolved once, on first bind.
 */
package ui.downloads

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.MediaMenuActionBinding
import app.util.parseColorParameter
import app.util.setOnSafeClick
import com.melaleuca.cn.R
import com.evrinex.core.config.model.Parameters
import com.evrinex.evrinex.bundleTorvoVia.model.MediaMenuAction

class MediaMenuActionViewHolder(itemView: View, parameters: Parameters?): RecyclerView.ViewHolder(itemView) {

    private val binding = MediaMenuActionBinding.bind(itemView)

    private val secondaryColor: Int by lazy {
        parameters?.colorSecondary.parseColorParameter(context = itemView.context, defaultColorRes = R.color.brand_secondary)
    }


    fun bind(action: MediaMenuAction, onClick: (actionItem: MediaMenuAction) -> Unit) = with(binding) {
        itemNameText.setTranslated(action.labelRes, -1)
        itemNameText.setTextColor(secondaryColor)
        itemView.setOnSafeClick { onClick(action) }
    }
}
