/*
 * Fills one KPI row with its value text, its tooltip text and its icon.
 */
package app.attributes

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.KpiBinding
import com.evrinex.core.profile.model.Kpi
import com.evrinex.evrinex.core.common.utils.loadImage

class KpiViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val binding = KpiBinding.bind(itemView)

    fun bind(kpi: Kpi) {
        binding.tvKpiValue.text = kpi.value

        binding.tvKpiTooltip.text = kpi.tooltip

        // The icon is requested at the size given by the ImageView's layout params. With
        // match_parent or wrap_content these are negative constants rather than pixel sizes.
        loadImage(
            kpi.icon,
            binding.ivKpiIcon,
            binding.ivKpiIcon.layoutParams.width,
            binding.ivKpiIcon.layoutParams.height
        )
    }
}
