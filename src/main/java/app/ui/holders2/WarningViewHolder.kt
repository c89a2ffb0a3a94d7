/*
 * Shows a single line of warning text, tinted with colours from the injected configuration. The
 * background uses the light warning shade and the text the dark one. Both colours are read lazily
 * once per holder and fall back to local colour resources when no configuration value is
 * available.
 */
package app.ui.holders2

import android.content.res.ColorStateList
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SingleTextBinding
import app.util.parseColorParameter
import com.melaleuca.cn.R
import com.evrinex.core.config.model.Parameters
import com.evrinex.data.config.manager.ConfigurationsManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class WarningViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView), KoinComponent {

    private val binding = SingleTextBinding.bind(itemView)

    private val configurationsManager: ConfigurationsManager by inject()

    private val parameters: Parameters? by lazy {
        configurationsManager.getConfiguration()?.config?.parameters
    }

    private val warning100Color: Int by lazy {
        // The light shade, used as the background tint.
        parameters?.colorWarning100.parseColorParameter(itemView.context, R.color.warning100)
    }

    private val warning600Color: Int by lazy {
        // The dark shade, used for the text.
        parameters?.colorWarning600.parseColorParameter(itemView.context, R.color.warning600)
    }

    /**
     * Sets the tint, text colour and text each time, so a recycled view never keeps an earlier
     * row's state.
     */
    fun bindText(text: String) {

        binding.textView.backgroundTintList = ColorStateList.valueOf(warning100Color)
        binding.textView.setTextColor(warning600Color)
        binding.textView.text = text
    }
}
