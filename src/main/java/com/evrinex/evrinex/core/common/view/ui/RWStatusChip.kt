/*
 * Shows a task status as a chip made of an icon, a translated title and a colored container
 * background. setStatus chooses the label, and applyStatusStyle chooses the icon, the colors and
 * the white background view. The two are independent, so callers call both with the same status.
 * Colors come from the configuration parameters with resource fallbacks and are cached on first
 * use, while the icons are loaded once at construction. Status.UNKNOWN leaves both the previous
 * label and the previous style untouched.
 */
package com.evrinex.evrinex.core.common.view.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.ui.binding.StatusChipBinding
import app.util.DrawableUtils
import app.util.parseColorParameter
import app.util.srcAtopColorFilter
import com.melaleuca.cn.R
import com.evrinex.core.task.model.Status
import com.evrinex.data.config.manager.ConfigurationsManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class RWStatusChip @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr), KoinComponent {
    private val binding = StatusChipBinding.inflate(LayoutInflater.from(context), this)

    private val configurationsManager: ConfigurationsManager by inject()
    /**
     * Resolved lazily on the first color access, so it reflects the configuration present at that
     * moment. Later configuration changes do not reach an existing chip.
     */
    private val parameters by lazy { configurationsManager.configuration?.config?.parameters }

    /**
     * Loaded once per chip. applyStatusStyle mutates each one before applying a color filter, so
     * the filter stays off other drawables loaded from the same resource.
     */
    private val activeDrawable = ContextCompat.getDrawable(context, R.drawable.status_active)
    private val inProgressDrawable = ContextCompat.getDrawable(context, R.drawable.status_in_progress)
    private val pendingDrawable = ContextCompat.getDrawable(context, R.drawable.status_pending)
    private val successfulDrawable = ContextCompat.getDrawable(context, R.drawable.status_successful)
    private val unsuccessfulDrawable = ContextCompat.getDrawable(context, R.drawable.status_unsuccessful)

    /**
     * Each color is computed once, on first use, from a parameter and falls back to the named
     * resource color. Because these are lazy, the parameters are not read until a style is
     * applied.
     */
    private val brandSecondary by lazy { parameters?.colorSecondary.parseColorParameter(context, R.color.secondary500) }
    private val secondary100 by lazy { parameters?.colorSecondaryP100.parseColorParameter(context, R.color.secondary100) }
    private val secondary200 by lazy { parameters?.colorSecondaryP200.parseColorParameter(context, R.color.secondary200) }
    private val success100 by lazy { parameters?.colorSuccess100.parseColorParameter(context, R.color.success100) }
    private val success600 by lazy { parameters?.colorSuccess600.parseColorParameter(context, R.color.success600) }
    private val warning100 by lazy { parameters?.colorWarning100.parseColorParameter(context, R.color.warning100) }
    private val warning600 by lazy { parameters?.colorWarning600.parseColorParameter(context, R.color.warning600) }
    private val error100 by lazy { parameters?.colorError100.parseColorParameter(context, R.color.error100) }
    private val error600 by lazy { parameters?.colorError600.parseColorParameter(context, R.color.error600) }
    private val colorSuccess by lazy { parameters?.colorSuccess.parseColorParameter(context, R.color.success500) }
    private val colorWarning by lazy { parameters?.colorWarning.parseColorParameter(context, R.color.warning500) }
    private val colorError by lazy { parameters?.colorError.parseColorParameter(context, R.color.error500) }
    /**
     * These neutral colors come only from resources and are used for FAILED, so that state is not
     * themed by the configuration.
     */
    private val n100 by lazy { ContextCompat.getColor(context, R.color.n100) }
    private val n500 by lazy { ContextCompat.getColor(context, R.color.n500) }

    /**
     * For example, IN_REVIEW shows the pending label and REJECTED shows the withheld label, while
     * COMPLETED and APPROVED share the successful label.
     */
    fun setStatus(status: Status) {
        binding.title.setTranslated(
            when (status) {
                Status.AVAILABLE -> R.string.label_status_available
                Status.NEW -> R.string.label_new
                Status.DRAFT -> R.string.label_draft
                Status.IN_PROGRESS -> R.string.label_status_in_progress
                Status.IN_REVIEW -> R.string.label_pending
                Status.REJECTED -> R.string.label_withheld
                Status.COMPLETED, Status.APPROVED -> R.string.label_successful
                Status.FAILED -> R.string.label_unsuccessful
                // Returning from the function skips setTranslated, so the title keeps whatever
                // text it had.
                Status.UNKNOWN -> return
            },
            -1,
        )
    }

    fun setTitle(text: String) {
        binding.title.text = text
    }

    /**
     * For every known status, the branch sets the icon tint, the title color, the container
     * background and the white background view's visibility. Switching from one known status to
     * another therefore overwrites all four.
     */
    fun applyStatusStyle(status: Status) {
        when (status) {
            // Gives an outlined look: the background is tinted with android.R.color.transparent
            // and given a 1 dp secondary200 stroke instead of a fill.
            Status.AVAILABLE, Status.NEW -> {
                binding.icon.setImageDrawable(activeDrawable?.mutate()?.also { drawable ->
                    drawable.colorFilter = srcAtopColorFilter(brandSecondary)
                })
                binding.title.setTextColor(brandSecondary)
                DrawableUtils.tintDrawable(binding.container.background, android.R.color.transparent)
                DrawableUtils.setStrokeColor(
                    binding.container.background,
                    secondary200,
                    DrawableUtils.dpToPx(1),
                )
                binding.ivWhiteBg.isVisible = false
            }

            // Gives a filled secondary100 background with the icon and title in brand secondary.
            Status.DRAFT, Status.IN_PROGRESS -> {
                binding.icon.setImageDrawable(inProgressDrawable?.mutate()?.also { drawable ->
                    drawable.colorFilter = srcAtopColorFilter(brandSecondary)
                })
                binding.title.setTextColor(brandSecondary)
                DrawableUtils.fillColor(binding.container.background, secondary100, 0)
                binding.ivWhiteBg.isVisible = false
            }

            // The icon uses the base warning color, while the title uses the darker warning600.
            Status.IN_REVIEW -> {
                binding.icon.setImageDrawable(pendingDrawable?.mutate()?.also { drawable ->
                    drawable.colorFilter = srcAtopColorFilter(colorWarning)
                })
                binding.title.setTextColor(warning600)
                DrawableUtils.fillColor(binding.container.background, warning100, 0)
                binding.ivWhiteBg.isVisible = false
            }

            Status.COMPLETED, Status.APPROVED -> {
                binding.icon.setImageDrawable(successfulDrawable?.mutate()?.also { drawable ->
                    drawable.colorFilter = srcAtopColorFilter(colorSuccess)
                })
                binding.title.setTextColor(success600)
                DrawableUtils.fillColor(binding.container.background, success100, 0)
                // Only the completed, rejected and failed looks show the white background view.
                binding.ivWhiteBg.isVisible = true
            }

            // REJECTED and FAILED share the unsuccessful icon. REJECTED tints it with the error
            // color, and FAILED tints it with the neutral n500.
            Status.REJECTED -> {
                binding.icon.setImageDrawable(unsuccessfulDrawable?.mutate()?.also { drawable ->
                    drawable.colorFilter = srcAtopColorFilter(colorError)
                })
                binding.title.setTextColor(error600)
                DrawableUtils.fillColor(binding.container.background, error100, 0)
                binding.ivWhiteBg.isVisible = true
            }

            Status.FAILED -> {
                binding.icon.setImageDrawable(unsuccessfulDrawable?.mutate()?.also { drawable ->
                    drawable.colorFilter = srcAtopColorFilter(n500)
                })
                binding.title.setTextColor(n500)
                DrawableUtils.fillColor(binding.container.background, n100, 0)
                binding.ivWhiteBg.isVisible = true
            }

            // Leaves the current look as it was.
            Status.UNKNOWN -> return
        }
    }
}
