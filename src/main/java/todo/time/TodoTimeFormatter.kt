package todo.time

import android.content.Context

import androidx.core.content.ContextCompat

import app.date.splitDurationBetween
import app.dateformat.DateFormatHelper
import app.ext.tintDrawable
import app.util.parseColorParameter

import com.melaleuca.cn.R
import com.evrinex.core.config.model.Parameters
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.TranslationsManager

import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/** Builds [TodoUITimeConfiguration] for expiry and reminder rows using the configured color palette. */
class TodoTimeFormatter(
    private val translationsManager: TranslationsManager,
    private val configurationsManager: ConfigurationsManager,
    private val context: Context
) {

    /**
     * Read once on first access; a configuration that changes later is not seen by this instance
     * or by any color already resolved from it.
     */
    private val parameters: Parameters? by lazy {
        configurationsManager.configuration?.config?.parameters
    }

    val logoLightCompact: String? by lazy {
        parameters?.logoLightCompact?.value
    }

    /**
     * Each color is resolved on first use from its parameter, the context and a fallback resource.
     */
    val colorSuccess by lazy {
        parseColorParameter(parameters?.colorSuccess, context, R.color.success500)
    }
    val colorError500 by lazy {
        parseColorParameter(parameters?.colorError, context, R.color.error500)
    }
    private val colorError600 by lazy {
        parseColorParameter(parameters?.colorError600, context, R.color.error600)
    }
    private val colorError200 by lazy {
        parseColorParameter(parameters?.colorError200, context, R.color.error200)
    }
    private val colorError30 by lazy {
        parseColorParameter(parameters?.colorError30, context, R.color.error30)
    }
    val colorWarning400 by lazy {
        parseColorParameter(parameters?.colorWarning400, context, R.color.warning200)
    }
    private val colorWarning600 by lazy {
        parseColorParameter(parameters?.colorWarning600, context, R.color.warning600)
    }
    val colorWarning200 by lazy {
        parseColorParameter(parameters?.colorWarning200, context, R.color.warning200)
    }
    private val colorWarning30 by lazy {
        parseColorParameter(parameters?.colorWarning30, context, R.color.warning30)
    }
    val colorWarning by lazy {
        parseColorParameter(parameters?.colorWarning, context, R.color.warning500)
    }
    val colorOnSecondary by lazy {
        parseColorParameter(parameters?.onSecondaryColor, context, R.color.on_secondary)
    }
    private val colorSecondary by lazy {
        parseColorParameter(parameters?.colorSecondary, context, R.color.brand_secondary)
    }
    private val colorSecondaryP050 by lazy {
        parseColorParameter(parameters?.colorSecondaryP050, context, R.color.secondary050)
    }

    /**
     * Neutral colors come only from resources and ignore the configuration.
     */
    private val colorNeutral500 by lazy {
        ContextCompat.getColor(context, R.color.n500)
    }
    private val colorNeutral700 by lazy {
        ContextCompat.getColor(context, R.color.n700)
    }
    val colorNeutral900 by lazy {
        ContextCompat.getColor(context, R.color.n900)
    }

    /**
     * The locale is fetched once, and the short, full and time formats are all built from it.
     */
    private val parsedLocale by lazy { translationsManager.getParsedLocale() }
    private val shortDateFormat by lazy { DateFormatHelper.getShortDateFormat(parsedLocale, context) }
    private val longDateFormat by lazy { DateFormatHelper.getFullDateFormat(parsedLocale, context) }
    private val timeFormat by lazy { DateFormatHelper.getTimeFormat(parsedLocale, context) }

    /**
     * now holds the moment of the current build call, while scratch is overwritten with whichever
     * date is being compared.
     */
    private val now by lazy { Calendar.getInstance() }
    private val scratch by lazy { Calendar.getInstance() }

    /**
     * The label counts down in the largest unit that is non-zero, while the colors depend on
     * whether the expiry falls on today's calendar date.
     */
    fun buildExpiryConfiguration(expireAt: Date, emphasized: Boolean = false): TodoUITimeConfiguration {
        // Must run before isSameDate below, which reads now.
        now.timeInMillis = System.currentTimeMillis()
        val duration = expireAt.splitDurationBetween()
        // A unit absent from the split duration counts as zero.
        val days = duration[TimeUnit.DAYS] ?: 0L
        val hours = duration[TimeUnit.HOURS] ?: 0L
        val minutes = duration[TimeUnit.MINUTES] ?: 0L
        // Reads the clock again instead of now, so this can differ from now by the milliseconds in
        // between.
        val isExpired = System.currentTimeMillis() > expireAt.time

        // For example, 1 day 5 hours gives the days label with 1; 0 days 3 hours gives hours with
        // 3; 0 days 0 hours 42 minutes gives minutes with 42.
        val labelText = when {
            // Hide remaining time once todo expire time will be passed (negative duration)
            isExpired -> translationsManager.getTranslatedValue(
                R.string.label_minutes_left_with_count,
                0
            )

            days == 0L && hours == 0L -> translationsManager.getTranslatedValue(
                R.string.label_minutes_left_with_count,
                minutes.toInt()
            )

            days == 0L -> translationsManager.getTranslatedValue(
                R.string.label_hours_left_with_count,
                hours.toInt()
            )

            else -> translationsManager.getTranslatedValue(
                R.string.label_days_left_with_count,
                days.toInt()
            )
        }

        // Order matters: an expiry earlier today or later today is caught by the first branch and
        // shown in error colors before the next branch is checked.
        return when {
            isSameDate(expireAt) -> {
                TodoUITimeConfiguration(
                    icon = context.tintDrawable(R.drawable.ic_timer_16dp, colorError500),
                    textColor = colorError600,
                    time = labelText
                )
            }

            // For example, now at 23:00 and expiry tomorrow at 01:00 is not the same date but has
            // 0 days and 2 hours, so it gets warning colors.
            days == 0L && hours <= 24 -> {
                TodoUITimeConfiguration(
                    icon = context.tintDrawable(R.drawable.ic_timer_16dp, colorWarning),
                    textColor = colorWarning600,
                    time = labelText
                )
            }

            else -> {
                // This is the only expiry state that is not bold, and emphasis darkens the text
                // but not the icon.
                TodoUITimeConfiguration(
                    icon = context.tintDrawable(R.drawable.ic_timer_16dp, colorNeutral500),
                    textColor = if (emphasized) colorNeutral700 else colorNeutral500,
                    time = labelText,
                    isBold = false
                )
            }
        }
    }

    /**
     * Checks are ordered as already past, later today, then any other future date, each with its
     * own icon and palette.
     */
    fun buildReminderConfiguration(
        remindAt: Date,
        emphasized: Boolean = false
    ): TodoUITimeConfiguration {
        now.timeInMillis = System.currentTimeMillis()
        val isExpired = System.currentTimeMillis() > remindAt.time

        return when {
            // A reminder that passed earlier today keeps the "today" plus time label, while one
            // from an earlier day shows only its date.
            isExpired -> {
                TodoUITimeConfiguration(
                    icon = context.tintDrawable(R.drawable.ic_remind_expired_16dp, colorError500),
                    textColor = colorError600,
                    time = if (isSameDate(remindAt)) {
                        DateFormatHelper.combineDateAndTime(
                            translationsManager.getTranslatedValue(R.string.label_today),
                            timeFormat.format(remindAt),
                            parsedLocale
                        )
                    } else {
                        formatDate(remindAt)
                    },
                    bgTint = colorError30,
                    strokeColor = colorError200
                )
            }

            isSameDate(remindAt) -> {
                TodoUITimeConfiguration(
                    icon = context.tintDrawable(R.drawable.ic_remind_today_16dp, colorWarning),
                    textColor = colorWarning600,
                    time = DateFormatHelper.combineDateAndTime(
                        translationsManager.getTranslatedValue(R.string.label_today),
                        timeFormat.format(remindAt),
                        parsedLocale
                    ),
                    bgTint = colorWarning30,
                    strokeColor = colorWarning200
                )
            }

            else -> {
                // Emphasis darkens the text and switches the icon from neutral to the secondary
                // color, while background and stroke stay the same.
                val textColor = if (emphasized) colorNeutral900 else colorNeutral500
                TodoUITimeConfiguration(
                    icon = context.tintDrawable(
                        R.drawable.ic_remind_long_term_16dp,
                        if (emphasized) colorSecondary else colorNeutral500
                    ),
                    textColor = textColor,
                    time = formatDate(remindAt),
                    bgTint = colorSecondaryP050,
                    strokeColor = colorSecondary,
                    isBold = false
                )
            }
        }
    }

    /**
     * A date in the current year uses the short format and one in any other year uses the full
     * format, for example a date next January seen in December.
     */
    private fun formatDate(date: Date): String {
        return if (isSameYear(date)) shortDateFormat.format(date) else longDateFormat.format(date)
    }

    /**
     * Calendar.getInstance uses the default time zone, so "same date" is the local calendar day,
     * not a fixed 24-hour window.
     */
    private fun isSameDate(date: Date): Boolean {
        scratch.timeInMillis = date.time
        val todayYear = now.get(Calendar.YEAR)
        val todayMonth = now.get(Calendar.MONTH)
        val todayDay = now.get(Calendar.DAY_OF_MONTH)
        val dateYear = scratch.get(Calendar.YEAR)
        val dateMonth = scratch.get(Calendar.MONTH)
        val dateDay = scratch.get(Calendar.DAY_OF_MONTH)
        return todayYear == dateYear && todayMonth == dateMonth && todayDay == dateDay
    }

    /**
     * Compares only the year field, so it also relies on now having been set by the calling build
     * method.
     */
    private fun isSameYear(date: Date): Boolean {
        scratch.time = date
        return now.get(Calendar.YEAR) == scratch.get(Calendar.YEAR)
    }
}
