/*
 * Turns one attribute item into a progress row. The value and goal decide both the text and
 * whether the bar shows, and the achieved flag picks the bar colour and the icon. Both colours are
 * resolved lazily, once per holder.
 */
package app.widget.holder

import android.graphics.Color
import android.graphics.PorterDuff
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AttributeProgressBinding
import app.util.DrawableUtils
import app.util.formatWithSpaces
import com.evrinex.core.widget.model.WidgetAttributeItem
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.utils.TranslationsUtil
import com.evrinex.evrinex.core.common.utils.loadImage
import com.melaleuca.cn.R

/**
 * One attribute of a custom-attribute progress widget: its icon (the achieved one once the goal is
 * reached), title, "value/goal" and a bar filled up to the goal.
 */
class AttributeViewHolder(
    itemView: View,
    private val configurationManager: ConfigurationsManager,
) : RecyclerView.ViewHolder(itemView) {

    private val binding = AttributeProgressBinding.bind(itemView)

    /**
     * This is read on first use and kept for the holder's life. A colour from the configuration
     * wins over the brand resource.
     */
    private val colorSecondary: Int by lazy {
        configurationManager.getConfiguration()?.config?.parameters?.colorSecondary?.value?.let { Color.parseColor(it) }
            ?: ContextCompat.getColor(itemView.context, R.color.brand_secondary)
    }

    private val colorSuccess: Int by lazy {
        configurationManager.getConfiguration()?.config?.parameters?.colorSuccess?.value?.let { Color.parseColor(it) }
            ?: ContextCompat.getColor(itemView.context, R.color.green_background)
    }

    fun bind(item: WidgetAttributeItem) {
        binding.titleText.text = item.title
        // The float value wins over the int; a missing value counts as 0.
        val value = item.progressDataAttributeValueFloat ?: item.progressDataAttributeValueInt?.toFloat() ?: 0f
        val goal = item.progressGoal ?: 0f
        // A whole number drops its decimals: 12.0 shows as 12, while 12.5 stays 12.5.
        val shownValue: Number = if (value % 1 == 0f) value.toInt() else value
        val shownGoal: Number = if (goal % 1 == 0f) goal.toInt() else goal
        // With a goal of 0 only the value shows, for example "7" instead of "7/0".
        binding.progressValue.text =
            if (goal > 0) "${shownValue.formatWithSpaces()}/${shownGoal.formatWithSpaces()}" else shownValue.formatWithSpaces()

        // The bar shows only with a positive goal and is capped at it.
        binding.progressBar.visibility = if (goal > 0) View.VISIBLE else View.GONE
        binding.progressBar.apply {
            progressDrawable = DrawableUtils.createProgressDrawable(if (item.progressGoalAchieved) colorSuccess else colorSecondary)
            // Both max and progress are truncated to ints. With a value of 12.7 and a goal of 10,
            // max is 10 and progress is min(12, 10) = 10, so the bar is full.
            max = goal.toInt()
            progress = minOf(value.toInt(), goal.toInt())
            // This mirrors the fill direction so the bar grows from the right in right-to-left
            // layouts.
            if (TranslationsUtil.isSystemRTL()) rotation = 180f
        }

        val icon = if (item.progressGoalAchieved) item.dataAttributeIconAchieved else item.dataAttributeIcon
        // Holders are reused, so the tint a previous bind put on the fallback icon is cleared
        // before a loaded image is shown.
        if (icon?.url != null) {
            binding.icon.clearColorFilter()
            loadImage(icon.url, binding.icon, binding.icon.layoutParams.width, binding.icon.layoutParams.height)
        } else {
            binding.icon.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.show_chart))
            // The fallback icon is tinted in the same colour as the bar.
            binding.icon.setColorFilter(if (item.progressGoalAchieved) colorSuccess else colorSecondary, PorterDuff.Mode.SRC_ATOP)
        }
    }
}
