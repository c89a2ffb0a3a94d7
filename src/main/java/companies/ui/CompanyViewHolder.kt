/*
 * Binds one Company row. It sets the title and loads the icon at the size given by the icon view's
 * layout params. The whole row reports the company through onClick when tapped.
 */
package companies.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemCompanyBinding
import app.util.setOnSafeClick
import com.evrinex.core.multitenancy.model.Company
import com.evrinex.evrinex.core.common.utils.loadImage

class CompanyViewHolder(
    itemView: View,
    private val onClick: (Company) -> Unit,
) : RecyclerView.ViewHolder(itemView) {

    private val binding = ItemCompanyBinding.bind(itemView)

    fun bind(company: Company) {
        with(binding) {
            tvTitle.text = company.title
            loadImage(
                url = company.icon,
                imageView = ivIcon,
                width = ivIcon.layoutParams.width,
                height = ivIcon.layoutParams.height
            )
            // The listener is set on every bind, so a recycled row reports the company it
            // currently shows.
            root.setOnSafeClick { onClick(company) }
        }
    }
}
