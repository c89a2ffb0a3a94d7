/*
 * Styles a task row's action button and status icon from the user task's status. Colours come from
 * the loaded configuration when present and otherwise from app resources, while drawables and
 * translated labels are loaded lazily once per binder and reused on every call. bindTaskStatus
 * picks the button background, text colour and label for each status. For statuses other than
 * AVAILABLE it builds a status icon through DrawableUtils. Available tasks get no icon and their
 * icon container is hidden.
 */
package app.task.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.toColorInt
import com.melaleuca.cn.R
import com.evrinex.core.config.model.Configuration
import com.evrinex.core.search.model.SearchResultUserTask
import com.evrinex.core.task.model.Status
import com.evrinex.core.task.model.Workflow
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView
import app.util.DrawableUtils

class TaskStatusBinder(
    private val context: Context,
    private val configurationManager: ConfigurationsManager,
    private val translationsManager: TranslationsManager
) {

    /**
     * Read once on first use, so a configuration the manager loads or replaces later is not seen
     * by this binder.
     */
    private val configuration: Configuration? by lazy {
        configurationManager.configuration
    }

    /**
     * A null anywhere in the chain falls back to the brand_secondary resource. A present value
     * such as "#FF0000" is parsed by toColorInt, which throws on a string it cannot parse.
     */
    private val secondaryColor by lazy {
        configuration?.config?.parameters?.colorSecondary?.value?.toColorInt()
            ?: ContextCompat.getColor(context, R.color.brand_secondary)
    }

    private val successColor by lazy {
        configuration?.config?.parameters?.colorSuccess?.value?.toColorInt()
            ?: ContextCompat.getColor(context, R.color.success_color)
    }

    private val grayColor by lazy {
        ContextCompat.getColor(context, R.color.gray_color_opacity_80)
    }

    private val backgroundColor by lazy {
        ContextCompat.getColor(context, R.color.default_app_background)
    }

    private val continueButtonText by lazy {
        translationsManager.getTranslationValueByKey(R.string.button_continue)
    }

    private val viewButtonText by lazy {
        translationsManager.getTranslationValueByKey(R.string.button_view)
    }

    /**
     * One instance is assigned to every button given the outlined style, so the stroke and fill
     * applied in bindTaskStatus are shared by all of them.
     */
    private val backgroundDrawable: Drawable? by lazy {
        ContextCompat.getDrawable(context, R.drawable.rounded_background_corner_16)
    }

    private val inProgressIcon: Drawable? by lazy {
        ContextCompat.getDrawable(context, R.drawable.status_in_progress)
    }

    private val successIcon: Drawable? by lazy {
        ContextCompat.getDrawable(context, R.drawable.status_successful_icon)
    }

    private val unsuccessfulIcon: Drawable? by lazy {
        ContextCompat.getDrawable(context, R.drawable.status_unsuccessful)
    }

    /**
     * Mutated once and then passed as the base shape to every status icon this binder builds.
     */
    private val successShape by lazy {
        ContextCompat.getDrawable(context, R.drawable.status_successful_shape)?.mutate()
    }

    fun bindTaskStatus(
        searchResultUserTask: SearchResultUserTask,
        taskStatusImageView: ImageView,
        taskStatusIconContainer: RelativeLayout,
        transitionButton: TranslatableCompatTextView
    ) {
        // A fresh drawable on each call, mutated before the stroke is set so the change does not
        // reach other drawables loaded from the same resource.
        val backgroundVisibleButtonDrawable = ContextCompat.getDrawable(context, R.drawable.rounded_background_corner_16)
        val userTask = searchResultUserTask.userTask

        backgroundVisibleButtonDrawable?.mutate()
        DrawableUtils.setStroke(backgroundVisibleButtonDrawable, secondaryColor, DrawableUtils.dpToPx(1))

        // The stroke and white fill are reapplied on every call.
        DrawableUtils.setStrokeBorder(
            backgroundDrawable?.mutate(),
            secondaryColor,
            DrawableUtils.dpToPx(1)
        )

        DrawableUtils.setSolidColor(backgroundDrawable?.mutate(), Color.WHITE)

        // A null userTask or status falls through to the else branch and gets the unsuccessful
        // styling.
        val statusDrawable: Drawable? = when (userTask?.status) {
            Status.IN_PROGRESS -> {
                transitionButton.background = backgroundVisibleButtonDrawable
                transitionButton.setTextColor(Color.WHITE)
                transitionButton.text = continueButtonText

                val statusIcon = inProgressIcon?.mutate()
                statusIcon?.let {
                    // Runs only if the icon resource loaded; otherwise statusDrawable is null and
                    // the image view is cleared.
                    DrawableUtils.createStatusDrawable(context, successShape, it, backgroundColor, secondaryColor)
                }
            }
            Status.COMPLETED -> {
                transitionButton.background = backgroundDrawable
                transitionButton.setTextColor(secondaryColor)
                transitionButton.text = viewButtonText

                val statusIcon = successIcon?.mutate()
                statusIcon?.let {
                    DrawableUtils.createStatusDrawable(context, successShape, it, successColor, Color.WHITE)
                }
            }
            Status.AVAILABLE -> {
                when {
                    // The label is cleared first so a recycled button keeps no old text. It stays
                    // empty if actionTitles has no "start" key. If several entries match, the last
                    // one wins.
                    userTask.workflowTransitions.contains(Workflow.START) -> {
                        transitionButton.text = ""
                        userTask.task?.actionTitles?.forEach {
                            if (it.key == "start") {
                                transitionButton.text = it.value
                            }
                        }
                        transitionButton.background = backgroundVisibleButtonDrawable
                        transitionButton.setTextColor(Color.WHITE)
                    }

                    else -> {
                        transitionButton.background = backgroundDrawable
                        transitionButton.setTextColor(secondaryColor)
                        transitionButton.text = viewButtonText
                    }
                }
                // Available tasks produce no icon drawable.
                null
            }
            else -> {
                transitionButton.background = backgroundDrawable
                transitionButton.setTextColor(secondaryColor)
                transitionButton.text = viewButtonText

                val statusIcon = unsuccessfulIcon?.mutate()
                statusIcon?.let {
                    // Uses the same shared shape as the other statuses, with the background and
                    // gray colours.
                    DrawableUtils.createStatusDrawable(context, successShape, it, backgroundColor, grayColor)
                }
            }
        }

        // Available tasks show no status icon
        taskStatusIconContainer.visibility =
            if (userTask?.status == Status.AVAILABLE) View.GONE else View.VISIBLE
        // Setting a null drawable clears any icon left from an earlier bind of this view.
        taskStatusImageView.setImageDrawable(statusDrawable)
    }
}
