/*
 * Binds one condition row: its description, a value area and a linear progress indicator.
 * bindCondition decides how the value area reads. Numeric data shows a current and an expected
 * value split by a slash, or only one of them; other data shows the current value as text. When
 * nothing can be shown, it falls back to updateTextVisibility. bindProgress then sets the check
 * icon and colors the indicator. Colors are resolved lazily from the configuration, once per
 * holder.
 */
package app.ui.holder

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ext.setTint
import app.ui.binding.ProgressSummaryBinding
import app.util.formatWithPattern
import app.util.parseColorParameter
import com.melaleuca.cn.R
import com.evrinex.core.conditions.Condition
import com.evrinex.core.config.model.Configuration
import com.evrinex.data.config.manager.ConfigurationsManager
import conditions.ConditionListItem
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ConditionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), KoinComponent {

    private val binding = ProgressSummaryBinding.bind(itemView)
    private val configurationsManager: ConfigurationsManager by inject()

    private val configuration: Configuration? by lazy {
        configurationsManager.getConfiguration()
    }

    private val secondaryColor by lazy {
        parseColorParameter(
            configuration?.config?.parameters?.colorSecondary,
            itemView.context,
            R.color.brand_secondary
        )
    }

    private val successColor by lazy {
        parseColorParameter(
            configuration?.config?.parameters?.colorSuccess,
            itemView.context,
            R.color.success_color
        )
    }

    private val secondary100Color by lazy {
        parseColorParameter(
            configuration?.config?.parameters?.colorSecondaryP100,
            itemView.context, R.color.secondary100
        )
    }

    fun bind(item: ConditionListItem.ConditionItem) {
        binding.tvDescription.text = item.condition.description
        bindCondition(item.condition)
        bindProgress(item.condition)
    }

    private fun bindCondition(condition: Condition) = with(binding) {

        // A condition counts as numeric when either value is a Number, so the other value may
        // still be a string or null; both are then reparsed from their string form.
        val isNumber = condition.currentValue is Number || condition.expectedValue is Number
        // No data means both values and the progress are null; only then does a non-numeric
        // condition use the fallback display.
        val isNoData = condition.currentValue == null &&
                condition.expectedValue == null &&
                condition.progress == null

        val isFulfilled = condition.isFulfilled

        // Numeric values take the remaining width; the layout params are reapplied even if not constraint-based.
        val params = flexboxLayout.layoutParams
        (params as? ConstraintLayout.LayoutParams)?.horizontalWeight = if (isNumber) 1.0f else 0.0f
        // Assigning the params back makes the view request a new layout, so the changed weight
        // takes effect.
        flexboxLayout.layoutParams = params

        if (isNumber) {
            val currentFormatted = condition.currentValue
                .toString()
                .toDoubleOrNull()
                ?.formatWithPattern("#,##0.##")

            val expectedFormatted = condition.expectedValue
                .toString()
                .toDoubleOrNull()
                ?.formatWithPattern("#,##0.##")

            // Cases by which side parsed: current alone is shown over up to five lines; expected
            // alone is shown after a dash and slash; both give current / expected on one line;
            // neither falls back to the no-data display.
            when {
                expectedFormatted == null && currentFormatted != null -> {
                    tvCurrentValue.maxLines = 5
                    tvCurrentValue.text = currentFormatted
                    tvCurrentValue.isVisible = true
                    tvSlash.isGone = true
                    tvExpectedValue.isGone = true
                }

                expectedFormatted != null && currentFormatted == null -> {
                    tvCurrentValue.text = "—"
                    tvExpectedValue.text = expectedFormatted
                    tvSlash.isVisible = true
                    tvCurrentValue.isVisible = true
                    tvExpectedValue.isVisible = true
                }

                expectedFormatted != null && currentFormatted != null -> {
                    tvCurrentValue.maxLines = 1
                    tvCurrentValue.text = currentFormatted
                    tvExpectedValue.text = expectedFormatted
                    tvSlash.isVisible = true
                    tvCurrentValue.isVisible = true
                    tvExpectedValue.isVisible = true
                }

                else -> {
                    updateTextVisibility(isFulfilled)
                }
            }
        } else {
            if (isNoData) {
                updateTextVisibility(isFulfilled)
            } else {
                tvCurrentValue.maxLines = 5
                tvCurrentValue.text = condition.currentValue?.toString() ?: "—"
                tvCurrentValue.isVisible = true
                tvSlash.isGone = true
                tvExpectedValue.isGone = true
            }
        }
    }

    private fun bindProgress(condition: Condition) = with(binding) {
        // The indicator is shown only when progress is non-null, even for a fulfilled condition;
        // the fulfilled branch still colors it and fills it to 100.
        ivComplete.isVisible = condition.isFulfilled
        lpiProgress.isVisible = condition.progress != null

        when {
            condition.isFulfilled -> {
                ivComplete.setTint(successColor)
                lpiProgress.setIndicatorColor(successColor)
                lpiProgress.progress = 100
            }

            else -> {
                // With no progress, the indicator stays hidden, and its colors and value stay as
                // the previous bind left them.
                condition.progress?.let {
                    lpiProgress.setIndicatorColor(secondaryColor)
                    lpiProgress.setTrackColor(secondary100Color)
                    lpiProgress.progress = it
                }
            }
        }
    }

    /**
     * A fulfilled condition without values hides the whole value area; an unfulfilled one shows a
     * single dash on its own.
     */
    private fun updateTextVisibility(isFulfilled: Boolean) = with(binding) {
        when {
            isFulfilled -> {
                tvCurrentValue.isGone = true
                tvSlash.isGone = true
                tvExpectedValue.isGone = true
            }

            else -> {
                tvCurrentValue.isVisible = true
                tvCurrentValue.text = "—"
                tvSlash.isGone = true
                tvExpectedValue.isGone = true
            }
        }
    }
}
