/*
 * Shows one outlined button, styled with the configured secondary colour, that reports clicks
 * through the given callback. bindLabel applies the style, the text and the listener.
 * setButtonText later changes only the label, for example when the select action flips, without
 * restyling the button.
 */
package app.ui.holders2

import android.content.res.ColorStateList
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.OutlinedButtonBinding
import app.util.parseColorParameter
import app.util.setOnSafeClick
import com.melaleuca.cn.R
import com.evrinex.core.config.model.Parameters
import com.evrinex.data.config.manager.ConfigurationsManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SelectAllViewHolder(
    itemView: View,
    private val onButtonClicked: () -> Unit
) : RecyclerView.ViewHolder(itemView), KoinComponent {

    private val binding = OutlinedButtonBinding.bind(itemView)

    private val configurationsManager: ConfigurationsManager by inject()

    private val parameters: Parameters? by lazy {
        configurationsManager.getConfiguration()?.config?.parameters
    }

    /**
     * Read lazily once per holder, falling back through parseColorParameter to
     * R.color.brand_secondary.
     */
    private val brandSecondaryColor: Int by lazy {
        parameters?.colorSecondary.parseColorParameter(itemView.context, R.color.brand_secondary)
    }

    fun bindLabel(text: String) {
        binding.button.strokeColor = ColorStateList.valueOf(brandSecondaryColor)
        binding.button.setTextColor(brandSecondaryColor)
        binding.button.text = text

        // Each call replaces the previous listener.
        binding.button.setOnSafeClick { onButtonClicked() }
    }

    /**
     * Changes only the label. The colour and listener from bindLabel stay in place, so bindLabel
     * must have run first.
     */
    fun setButtonText(text: String) {
        binding.button.text = text
    }
}
