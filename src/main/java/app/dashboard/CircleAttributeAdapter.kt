/*
 * Shows monthly circle widget attributes as RecyclerView rows, each with a circular progress
 * indicator, a month label, a checkmark, price text and a divider. ListAdapter diffs submitted
 * lists, onCreateViewHolder inflates a row and onBindViewHolder passes the item at that position
 * to the holder's bind. Locale and configuration load lazily from injected managers and are shared
 * by every holder, while each holder resolves its two colors once.
 */
package app.dashboard

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemCircleAttributeBinding
import app.ui.feed.PriceSpanHelper
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.melaleuca.cn.R
import com.evrinex.core.widget.model.CircleWidgetAttributeItem
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.TranslationsManager
import java.text.SimpleDateFormat
import java.util.Locale
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CircleAttributeAdapter constructor() :
    ListAdapter<CircleWidgetAttributeItem, CircleAttributeAdapter.CircleAttributeViewHolder>(
        CircleWidgetAttributeDiffCallback()
    ), KoinComponent {

    val configurationsManager: ConfigurationsManager by inject()
    val translationsManager: TranslationsManager by inject()

    /**
     * Resolved on first access, so the locale reported at that moment is kept for the adapter's
     * lifetime.
     */
    val locale by lazy { Locale(translationsManager.getLocale()) }

    val configuration by lazy { configurationsManager.getConfiguration() }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CircleAttributeViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_circle_attribute, parent, false)
        return CircleAttributeViewHolder(view)
    }

    override fun onBindViewHolder(holder: CircleAttributeViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * Inner so holders can read the adapter's locale, configuration and currentList.
     */
    inner class CircleAttributeViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView), PriceSpanHelper {

        private val binding = ItemCircleAttributeBinding.bind(itemView)

        /**
         * A configured hex value wins over the brand resource; Color.parseColor throws on a value
         * it cannot parse, at the first bind that reads this color.
         */
        val secondaryColor: Int by lazy {
            configuration?.config?.parameters?.colorSecondary?.value?.let { Color.parseColor(it) }
                ?: ContextCompat.getColor(itemView.context, R.color.brand_secondary)
        }

        val successColor: Int by lazy {
            configuration?.config?.parameters?.colorSuccess?.value?.let { Color.parseColor(it) }
                ?: ContextCompat.getColor(itemView.context, R.color.green_background)
        }

        fun bind(item: CircleWidgetAttributeItem) {
            binding.date.text = item.date
            updateProgressIndicator(
                progressIndicator = binding.monthResultCircleProgress,
                completed = item.progressGoalAchieved,
                attrValue = item.dataAttributeValue ?: 0f
            )
            // Item dates are read as year-month and shown as the locale's abbreviated month name
            // in upper case; parse throws if the text does not match that pattern.
            val inputFormat = SimpleDateFormat("yyyy-MM", locale)
            val monthFormat = SimpleDateFormat("MMM", locale)
            // A null date leaves the month label empty; the checkmark, price text and divider
            // are still updated for this item.
            val date = item.date?.let { inputFormat.parse(it) }
            val monthName = date?.let { monthFormat.format(it).uppercase(locale) }.orEmpty()
            binding.monthLabel.text = monthName
            binding.monthLabel.setTextColor(
                if (item.progressGoalAchieved) successColor else secondaryColor
            )
            binding.checkmark.apply {
                // Visible only for a reached goal, but the success tint is applied on every bind.
                isVisible = item.progressGoalAchieved
                setColorFilter(successColor)
            }
            // A missing value or goal counts as zero in both price texts.
            val value = item.dataAttributeValue ?: 0.0f
            val target = item.progressGoal ?: 0.0f
            binding.priceText.text = buildPriceText(
                context = itemView.context,
                price = value,
                qty = target
            )
            // The limit text is appended after the price text only when it is not blank.
            buildPriceWithLimit(
                context = itemView.context,
                price = value,
                limit = target
            ).takeIf { !it.isBlank() }
                ?.let { html -> binding.priceText.append(html) }
            // No divider after the last item
            binding.divider.isVisible = bindingAdapterPosition + 1 != currentList.size

        }

        private fun updateProgressIndicator(
            progressIndicator: CircularProgressIndicator,
            completed: Boolean,
            attrValue: Float
        ) {
            // Only three levels exist: 100 for a reached goal, 0 for a zero value and 80 for any
            // other value, so 5 of 100 and 95 of 100 draw the same arc.
            val progress = if (completed) {
                100
            } else {
                if (attrValue == 0f) 0 else 80
            }

            progressIndicator.setProgress(progress)
            // The arc uses the same color choice as the month label.
            progressIndicator.setIndicatorColor(
                if (completed) successColor else secondaryColor
            )
        }
    }
}
