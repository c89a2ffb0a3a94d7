/*
 * Turns a due-date string into a remaining-time category and styles a countdown label and timer
 * icon to match. bindDueDate measures the time left against the current clock. It reports days,
 * hours or minutes through exactly one callback, together with a text color. The show methods then
 * set the label's text, text appearance, text color and background tint, plus the icon tint. Each
 * color is resolved lazily once per instance, from a configuration that is itself loaded only once
 * and passed to parseColorParameter with a resource fallback.
 */
package app.util

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import app.date.DateUtils
import com.melaleuca.cn.R
import com.evrinex.core.config.model.Configuration
import com.evrinex.core.config.model.Parameter
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView
import java.util.concurrent.TimeUnit

class DaysLeftStyler(
    private val context: Context,
    private val configurationsManager: ConfigurationsManager
) {
    /**
     * Loaded on the first color lookup and kept for the life of this instance, so later changes in
     * the manager are not picked up.
     */
    private val configuration by lazy { loadConfiguration() }
    @get:JvmName("getWarning600ColorProp")
    private val warning600Color by lazy { resolveWarning600Color() }
    @get:JvmName("getNeutralTextColorProp")
    val neutralTextColor by lazy { resolveNeutralTextColor() }
    @get:JvmName("getError600ColorProp")
    private val error600Color by lazy { resolveError600Color() }
    @get:JvmName("getSecondary030ColorProp")
    private val secondary030Color by lazy { resolveSecondary030Color() }
    @get:JvmName("getWarning50ColorProp")
    private val warning50Color by lazy { resolveWarning50Color() }
    @get:JvmName("getError100ColorProp")
    private val error100Color by lazy { resolveError100Color() }

    private fun loadConfiguration(): Configuration? =
        configurationsManager.getConfiguration()

    /**
     * When the configuration or any link down to the parameter is missing, null is passed and
     * parseColorParameter is left to work from defaultColorRes.
     */
    private fun resolveWarning50Color(): Int {
        val parameter = getCachedConfiguration()?.config?.parameters?.colorWarning30
        return parseColorParameter(
            parameter = parameter,
            context = context,
            defaultColorRes = R.color.warning50
        )
    }


    private fun resolveWarning600Color(): Int {
        val parameter: Parameter<String>? =
            getCachedConfiguration()?.config?.parameters?.colorWarning600

        return parseColorParameter(
            parameter = parameter,
            context = context,
            defaultColorRes = R.color.warning600
        )
    }

    private fun resolveError100Color(): Int {
        val parameter: Parameter<String>? =
            getCachedConfiguration()?.config?.parameters?.colorError30

        return parseColorParameter(
            parameter = parameter,
            context = context,
            defaultColorRes = R.color.error100
        )
    }

    private fun resolveError600Color(): Int {
        val parameter: Parameter<String>? =
            getCachedConfiguration()?.config?.parameters?.colorError600

        return parseColorParameter(
            parameter = parameter,
            context = context,
            defaultColorRes = R.color.error600
        )
    }

    private fun getCachedConfiguration(): Configuration? = configuration

    private fun getError600Color(): Int = error600Color

    private fun getWarning600Color(): Int = warning600Color

    /**
     * Unlike the other colors, this one ignores the configuration and always comes from the
     * resource.
     */
    private fun resolveNeutralTextColor(): Int {
        return ContextCompat.getColor(context, R.color.neutral_text)
    }

    /**
     * Задаёт оттенок фона и стиль текста в зависимости от числа оставшихся дней
     */
    private fun applyDaysLeftStyle(
        view: View?,
        textView: TextView,
        daysLeft: Int
    ) {
        // The ranges mirror bindDueDate. 0 gives the error background and 1 or 2 give the warning
        // background, both with bold text. Anything else, including 3 or more and negative values,
        // gets caption text on the secondary background. A null view leaves only the text style
        // changed.
        when (daysLeft) {
            0 -> {
                view?.setBackgroundTintList(ColorStateList.valueOf(getError100Color()))
                TextViewCompat.setTextAppearance(
                    textView,
                    R.style.TextStyle_Body2_bold
                )
            }

            in (1 until 3) -> {
                view?.setBackgroundTintList(ColorStateList.valueOf(getWarning50Color()))
                TextViewCompat.setTextAppearance(
                    textView,
                    R.style.TextStyle_Body2_bold
                )
            }

            else -> {
                TextViewCompat.setTextAppearance(
                    textView,
                    R.style.TextStyle_Caption
                )
                view?.setBackgroundTintList(ColorStateList.valueOf(getSecondary030Color()))
            }
        }
    }

    /**
     * Used for the hours and minutes states, which share the day-zero look.
     */
    private fun applyErrorStyle(view: View?, textView: TextView) {
        view?.setBackgroundTintList(ColorStateList.valueOf(getError100Color()))
        TextViewCompat.setTextAppearance(
            textView,
            R.style.TextStyle_Body2_bold
        )
    }

    private fun resolveSecondary030Color(): Int {
        val parameter = getCachedConfiguration()?.config?.parameters?.colorSecondaryP030
        return parseColorParameter(
            parameter = parameter,
            context = context,
            defaultColorRes = R.color.secondary030
        )
    }

    fun getNeutralTextColor(): Int = neutralTextColor

    fun getError100Color(): Int = error100Color

    fun getSecondary030Color(): Int = secondary030Color

    fun getWarning50Color(): Int = warning50Color

    /**
     * At most one callback fires per call, and none fires when the duration or any of its three
     * parts is missing.
     */
    fun bindDueDate(
        dueDateString: String,
        onDaysLeft: (days: Int, color: Int) -> Unit,
        onTimeLeft: (hours: String, color: Int) -> Unit,
        onMinutesLeft: (minutes: String, color: Int) -> Unit,
        onInvalidDueDate: () -> Unit
    ) {
        val duration = DateUtils.splitDurationFromString(
            dateString = dueDateString,
            referenceTime = System.currentTimeMillis()
        )

        val days = duration?.get(TimeUnit.DAYS)
        val hours = duration?.get(TimeUnit.HOURS)
        val minutes = duration?.get(TimeUnit.MINUTES)

        // Missing parts are ignored without reporting an invalid date
        if (days == null || hours == null || minutes == null) return

        // A negative value in any part is reported as an invalid due date.
        if (days < 0L
            || hours < 0L
            || minutes < 0L
        ) {
            onInvalidDueDate()
            return
        }

        when {
            // For example, 0 days and 5 hours gives onTimeLeft("5", error600). 0 days, 0 hours and
            // 12 minutes gives onMinutesLeft("12", error600). All three at zero is reported as
            // invalid.
            days == 0L -> when {
                hours == 0L -> when {
                    minutes == 0L -> {
                        onInvalidDueDate()
                    }
                    else -> onMinutesLeft(minutes.toString(), getError600Color())
                }
                else -> onTimeLeft(hours.toString(), getError600Color())
            }

            // 1 or 2 days get the warning600 color, and 3 or more days get the neutral text color.
            days in (1L until 3L) -> onDaysLeft(days.toInt(), getWarning600Color())
            else -> onDaysLeft(days.toInt(), getNeutralTextColor())
        }
    }

    fun showDaysLeft(
        view: View? = null,
        tvDaysLeft: TranslatableCompatTextView,
        ivTimer: ImageView,
        daysLeft: Int,
        color: Int
    ) {
        // Style first: setTextAppearance can replace the text color when the style defines one, so
        // setTextColor has to come after it to keep the passed color.
        applyDaysLeftStyle(view, tvDaysLeft, daysLeft)
        tvDaysLeft.setTranslated(
            R.string.label_days_left_with_count,
            daysLeft
        )
        tvDaysLeft.setTextColor(color)
        ivTimer.setImageTintList(ColorStateList.valueOf(color))
    }

    fun showHoursLeft(
        view: View? = null,
        tvDaysLeft: TranslatableCompatTextView,
        ivTimer: ImageView,
        hoursLeft: String,
        color: Int
    ) {
        // hoursLeft must parse as an Int, as the strings from bindDueDate's onTimeLeft do; other
        // text makes toInt() throw NumberFormatException.
        applyErrorStyle(view, tvDaysLeft)
        tvDaysLeft.setTranslated(
            R.string.label_hours_left_with_count,
            hoursLeft.toInt()
        )
        tvDaysLeft.setTextColor(color)
        ivTimer.setImageTintList(ColorStateList.valueOf(color))
    }

    fun showMinutesLeft(
        view: View? = null,
        tvDaysLeft: TranslatableCompatTextView,
        ivTimer: ImageView,
        minutesLeft: String,
        color: Int
    ) {
        // Same order and parsing rule as showHoursLeft, with strings like those from
        // onMinutesLeft.
        applyErrorStyle(view, tvDaysLeft)
        tvDaysLeft.setTranslated(
            R.string.label_minutes_left_with_count,
            minutesLeft.toInt()
        )
        tvDaysLeft.setTextColor(color)
        ivTimer.setImageTintList(ColorStateList.valueOf(color))
    }
}
