/*
 * Renders one task unit as a list row whose background tint follows the unit's review status and
 * whose title carries a position number and a required or optional marker. Subclasses supply the
 * binding, title and description views and setContent. The bind variants all store the item first,
 * and each then shows or hides its error. bind and bindWithData first apply the status style;
 * bindWithData also pushes drafted or resolved content through setContent. Colors, fonts, labels
 * and the stroke drawable are resolved lazily once per holder from injected configuration and
 * translations, and the style methods then reuse them.
 */
package app.content.holder

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.detail.DetailsItem
import app.detail.TaskUnitItem
import androidx.core.content.res.ResourcesCompat
import app.util.DrawableUtils
import app.util.parseColorParameter
import com.melaleuca.cn.R
import com.evrinex.core.task.model.Status
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.bundleTorveFen.ext.toTypefaceSpan
import org.jsoup.Jsoup
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

abstract class BaseUnitViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), KoinComponent {

    protected val translationsManager by inject<TranslationsManager>()
    private val optionalLabel by lazy {
        // Looked up once per holder, on the first setTitle call that needs it.
        translationsManager.getTranslationValueByKey(R.string.label_optional)
    }

    private val configurationsManager: ConfigurationsManager by inject()

    private val configuration by lazy {
        configurationsManager.getConfiguration()
    }

    /**
     * Null when no configuration is loaded, so every configured color below receives a null
     * parameter.
     */
    private val parameters by lazy {
        configuration?.config?.parameters
    }

    private val strokeWidth by lazy {
        DrawableUtils.dpToPx(1)
    }

    /**
     * Each brand color is resolved once on first access, from the configured parameter together
     * with a resource color, and needs itemView's context.
     */
    protected val colorSecondary by lazy {
        parseColorParameter(parameters?.colorSecondary, itemView.context, R.color.brand_secondary)
    }

    protected val colorSecondary030 by lazy {
        parseColorParameter(parameters?.colorSecondaryP030, itemView.context, R.color.secondary030)
    }

    protected val colorSecondary050 by lazy {
        parseColorParameter(parameters?.colorSecondaryP050, itemView.context, R.color.secondary050)
    }

    protected val colorError by lazy {
        parseColorParameter(parameters?.colorError, itemView.context, R.color.design_default_color_error)
    }

    protected val colorError30 by lazy {
        parseColorParameter(parameters?.colorError30, itemView.context, R.color.error30)
    }

    protected val colorError600 by lazy {
        parseColorParameter(parameters?.colorError600, itemView.context, R.color.error600)
    }

    private val colorSuccess by lazy {
        parseColorParameter(parameters?.colorSuccess, itemView.context, R.color.success_color)
    }

    protected val colorSuccess30 by lazy {
        parseColorParameter(parameters?.colorSuccess30, itemView.context, R.color.success30)
    }

    protected val colorWarning30 by lazy {
        parseColorParameter(parameters?.colorWarning30, itemView.context, R.color.warning30)
    }

    private val colorWarning by lazy {
        parseColorParameter(parameters?.colorWarning, itemView.context, R.color.warning500)
    }

    /**
     * Neutral colors come only from resources and ignore the configuration.
     */
    protected val neutral030 by lazy {
        ContextCompat.getColor(itemView.context, R.color.n30)
    }

    private val neutral050 by lazy {
        ContextCompat.getColor(itemView.context, R.color.n050)
    }

    protected val neutral200 by lazy {
        ContextCompat.getColor(itemView.context, R.color.n200)
    }

    protected val neutral500 by lazy {
        ContextCompat.getColor(itemView.context, R.color.n500)
    }

    protected val neutral900 by lazy {
        ContextCompat.getColor(itemView.context, R.color.n900)
    }

    private val interTypeface by lazy {
        ResourcesCompat.getFont(itemView.context, R.font.inter)
    }

    /**
     * mutate() gives this holder its own drawable state, so changing its stroke and fill does not
     * alter other drawables loaded from the same resource.
     */
    private val strokeBackground by lazy {
        val drawable = ContextCompat.getDrawable(
            itemView.context,
            R.drawable.task_unit_background_rounded_stroke_8dp,
        )?.mutate()
        // Null if the resource is not a GradientDrawable; every apply*Style method then sets the
        // root background to null.
        drawable as? GradientDrawable
    }

    /**
     * Assigned by every bind variant before anything reads it; using it earlier throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var item: DetailsItem
    protected abstract val binding: ViewBinding
    protected abstract val titleView: TextView?
    protected abstract val descriptionView: TextView?
    protected open val isNumbered = true

    var listener: TaskUnitItem? = null

    protected abstract fun setContent(content: Any?)

    protected open fun enableLinks() {
        descriptionView?.movementMethod = LinkMovementMethod.getInstance()
    }

    protected open fun hideError() {}

    /**
     * Error state reuses the rejected tint. Because the bind methods call it after the status
     * style, an error overrides the status color.
     */
    protected open fun showError(message: String) {
        applyRejectedStyle()
    }

    /**
     * HTML strings are reduced to their text content, and Doubles are truncated, so 3.7 becomes
     * "3"; any other type yields null.
     */
    protected fun Any?.extractText(): String? {
        return when (val content = this) {
            is String -> Jsoup.parse(content).text()
            is Double -> content.toInt().toString()
            else -> null
        }
    }

    protected fun setDescription(description: String) {
        descriptionView?.apply {
            text = description
            // A blank description hides the view instead of showing an empty line.
            isVisible = description.isNotBlank()
        }
    }

    protected fun setTitle(title: String?, isRequired: Boolean) {
        // Built up front even when the title is required, in which case it is never appended.
        val mandatoryTag = SpannableStringBuilder().apply {
            val font = interTypeface?.toTypefaceSpan() ?: Typeface.DEFAULT.style
            val start = length
            append(" $optionalLabel")
            setSpan(
                font,
                start,
                length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE,
            )
        }
        val mandatoryString = SpannedString(mandatoryTag)

        titleView?.let { view ->
            view.text = SpannableStringBuilder().apply {
                if (isNumbered) {
                    val color = ForegroundColorSpan(neutral500)
                    val start = length
                    // Position 2 gives "3. " in neutral500; with no adapter position (-1) it reads
                    // "0. ".
                    append("${bindingAdapterPosition + 1}. ")
                    setSpan(
                        color,
                        start,
                        length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }

                append(title.orEmpty().trim())

                // The span starts after the title, so only the marker is colored: error600 for "
                // *", neutral500 for the optional label.
                val colorRes = if (isRequired) colorError600 else neutral500
                val color = ForegroundColorSpan(colorRes)
                val start = length

                append(if (isRequired) " *" else mandatoryString)
                setSpan(
                    color,
                    start,
                    length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
        }
    }

    /**
     * Status is applied before the error so showError's rejected tint wins when an error message
     * exists.
     */
    open fun bind(item: DetailsItem) {
        this.item = item

        updateStatus()

        item.errorMessage?.let {
            showError(it)
        } ?: this@BaseUnitViewHolder.hideError()
    }

    /**
     * Skips updateStatus and setContent, so the background keeps whatever style it had before.
     */
    fun bindBasic(item: DetailsItem) {
        this.item = item

        item.errorMessage?.let {
            showError(it)
        } ?: this@BaseUnitViewHolder.hideError()
    }

    open fun bindWithData(item: DetailsItem) {
        this.item = item

        updateStatus()

        val draftedData = item.localDraftedData
        // A local draft takes precedence over the item's resolved value; setContent receives null
        // only if both are null.
        setContent(draftedData ?: item.resolveValue())

        item.errorMessage?.let {
            showError(it)
        } ?: this@BaseUnitViewHolder.hideError()
    }

    protected open fun updateStatus() {
        var status = item.lastResult?.status
        // A draft only counts when its data holds a value for this unit
        if (status == Status.DRAFT &&
            item.lastResult?.data?.containsKey(item.dataKey) != true
        ) {
            status = null
        }
        // For example, a DRAFT result whose data lacks this unit's dataKey falls through to the
        // default style.
        applyStatus(status)
    }

    protected fun applyStatus(status: Status?) {
        // A null status or any status not listed here gets the default style.
        when (status) {
            Status.APPROVED -> applyApprovedStyle()
            Status.DRAFT -> applyDraftStyle()
            Status.IN_REVIEW -> applyInReviewStyle()
            Status.REJECTED -> applyRejectedStyle()
            else -> applyDefaultStyle()
        }
    }

    protected open fun applyDefaultStyle() {
        strokeBackground?.apply {
            // Every style uses the same 1 dp stroke at 10% black and changes only the fill color.
            setStroke(strokeWidth, DrawableUtils.withAlpha(Color.BLACK, 0.1f))
            setColor(Color.TRANSPARENT)
        }
        binding.root.background = strokeBackground
    }

    protected open fun applyDraftStyle() {
        strokeBackground?.apply {
            setStroke(strokeWidth, DrawableUtils.withAlpha(Color.BLACK, 0.1f))
            setColor(colorSecondary030)
        }
        binding.root.background = strokeBackground
    }

    protected open fun applyRejectedStyle() {
        strokeBackground?.apply {
            setStroke(strokeWidth, DrawableUtils.withAlpha(Color.BLACK, 0.1f))
            setColor(colorError30)
        }
        binding.root.background = strokeBackground
    }

    protected open fun applyInReviewStyle() {
        strokeBackground?.apply {
            setStroke(strokeWidth, DrawableUtils.withAlpha(Color.BLACK, 0.1f))
            setColor(colorWarning30)
        }
        binding.root.background = strokeBackground
    }

    protected open fun applyApprovedStyle() {
        strokeBackground?.apply {
            setStroke(strokeWidth, DrawableUtils.withAlpha(Color.BLACK, 0.1f))
            setColor(colorSuccess30)
        }
        binding.root.background = strokeBackground
    }
}
