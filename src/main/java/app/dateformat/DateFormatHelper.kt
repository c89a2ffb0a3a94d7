/*
 * Builds SimpleDateFormat objects from ICU's best pattern for a locale and a DateFormatType
 * skeleton. The three getters that take a Context go through createFormat, which picks the 24-hour
 * or 12-hour type from the device setting. getDateFormat instead picks by whether a year is
 * wanted. getBestPattern uses the type's fallbackPattern() when the generator fails.
 * combineDateAndTime joins a day label and a time.
 */
package app.dateformat

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Locale

object DateFormatHelper {
    /**
     * Only bare language codes are stored, so regional variants such as fr-CA also match through
     * locale.language.
     */
    private val commaFreeLanguages =
        // Japanese, Chinese, Korean, French
        listOf(Locale("ja").language, Locale("zh").language, Locale("ko").language, Locale("fr").language)

    fun combineDateAndTime(
        todayLabel: String,
        time: String,
        locale: Locale,
    ): String {
        // Example: with a French locale, "Aujourd'hui" and "10:00" give "Aujourd'hui 10:00". With
        // English, "Today" and "10:00" give "Today, 10:00".
        val dateComma = if (commaFreeLanguages.contains(locale.language)) "" else ","
        return "$todayLabel$dateComma $time"
    }

    fun getShortDateFormat(
        pickedLocale: Locale,
        ctx: Context,
    ) = createFormat(pickedLocale, ctx, DateFormatType.DATE_SHORT_24H, DateFormatType.DATE_SHORT_12H)

    fun getDateFormat(
        pickedLocale: Locale,
        withYear: Boolean,
    ): SimpleDateFormat {
        val dateFormatType = if (withYear) DateFormatType.DATE_YEAR else DateFormatType.DATE_ONLY
        val localeDatePattern = getBestPattern(dateFormatType, pickedLocale)
        return SimpleDateFormat(localeDatePattern, pickedLocale)
    }

    fun getFullDateFormat(
        pickedLocale: Locale,
        ctx: Context,
    ) = createFormat(pickedLocale, ctx, DateFormatType.DATE_FULL_24H, DateFormatType.DATE_FULL_12H)

    fun getTimeFormat(
        pickedLocale: Locale,
        ctx: Context,
    ) = createFormat(pickedLocale, ctx, DateFormatType.TIME_24H, DateFormatType.TIME_12H)

    private fun createFormat(
        locale: Locale,
        context: Context,
        type24: DateFormatType,
        type12: DateFormatType,
    ): SimpleDateFormat {
        // This reads the user's clock setting, so the same locale can produce different patterns
        // on two devices.
        val type = if (android.text.format.DateFormat.is24HourFormat(context)) type24 else type12
        return SimpleDateFormat(
            getBestPattern(type, locale),
            locale,
        )
    }

    /**
     * Uses DateTimePatternGenerator to resolve the best pattern for the given DateFormatType and Locale,
     * falling back to the type's own pattern on failure.
     */
    fun getBestPattern(
        type: DateFormatType,
        locale: Locale,
    ): String =
        kotlin
            .runCatching {
                // A new generator is fetched on every call. Any exception from getInstance or
                // getBestPattern becomes null through getOrNull.
                val generator =
                    android.icu.text
                        .DateTimePatternGenerator
                        .getInstance(locale)
                generator.getBestPattern(type.skeleton())
            }.getOrNull() ?: type.fallbackPattern()
}
