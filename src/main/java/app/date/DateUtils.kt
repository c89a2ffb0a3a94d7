/*
 * Date and time helpers that parse the server's ISO-8601 timestamps into epoch seconds and format
 * instants back into display, request and file-name strings. Most helpers that take a string go
 * through parseEpochSeconds, which yields 0 on bad input, and then format the result in UTC.
 * splitDurationBetween breaks a millisecond gap into per-unit parts, and the DateUtils object at
 * the end forwards to these same functions.
 */
package app.date

import app.ext.parseDate
import app.format.PrettyTimeFormatter
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

fun String.splitDurationFromString(baseTimeMilli: Long): Map<TimeUnit, Long>? {
    // Gives null when parseDate returns no Date; the gap is measured from baseTimeMilli, not from
    // the current time.
    return parseDate("yyyy-MM-dd'T'HH:mm:ss")?.splitDurationBetween(baseTimeMilli)
}

fun Date.splitDurationBetween(currentTimeMillis: Long = System.currentTimeMillis()): Map<TimeUnit, Long> {
    // The gap is positive when the date lies after the reference. A gap of 90,061,000 ms yields
    // DAYS 1, HOURS 1, MINUTES 1, SECONDS 1 and 0 for every smaller unit. A date before the
    // reference gives negative parts, because convert truncates toward zero.
    var diff = time - Date(currentTimeMillis).time

    // Largest unit first; each unit's remainder is carried over to the next smaller one
    val diffSeconds = TimeUnit.entries.toTypedArray().reversedArray().map {
        val seconds = it to it.convert(diff, TimeUnit.MILLISECONDS)
        diff -= it.toMillis(seconds.second)

        seconds
    }.toMap()

    return diffSeconds
}

fun toDateOnly(timestamp: String?): String? {
    return if (timestamp != null) {
        // The seconds are scaled back to millis; unparseable text becomes epoch 0 and so formats
        // as the epoch day.
        val date = Date(timestamp.parseEpochSeconds().times(1000))

        SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }.format(date)
    } else {
        null
    }
}

fun String.parseEpochSeconds(): Long {
    return try {
        val outputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault())
        outputFormat.timeZone = TimeZone.getTimeZone("UTC")
        // The server writes the offset as "+00:00", which Z reads only without its colon.
        val nowDate = outputFormat.parse(replace(Regex("([+-]\\d\\d):(\\d\\d)$"), "$1$2"))
        // The result is whole seconds only, because integer division drops the millisecond part.
        nowDate?.time?.div(1000) ?: 0L
    } catch (err: ParseException) {
        0L
    }
}

fun formatMonthDay(timestamp: String?, locale: Locale): String? {
    return if (timestamp != null) {
        val date = Date(timestamp.parseEpochSeconds().times(1000))

        SimpleDateFormat("MMM dd", locale).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }.format(date)
    } else {
        null
    }
}

/**
 * The receiver is epoch millis. Locale.US keeps the digits ASCII, and Z writes the UTC offset as
 * +0000, the colon-free form that parseEpochSeconds also reads.
 */
fun Long.formatEpoch(timeFormat: String = "yyyy-MM-dd'T'HH:mm:ssZ"): String {
    val sdf = SimpleDateFormat(timeFormat, Locale.US)
    sdf.timeZone = TimeZone.getTimeZone("UTC")
    return sdf.format(Date(this))
}

fun Date.normalizeDayMonthYear(): Date? {
    val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
    dateFormat.timeZone = TimeZone.getTimeZone("UTC")
    // Formatting and then parsing the day-month-year text discards the time of day, giving
    // midnight UTC of the same UTC calendar day.
    return dateFormat.parse(dateFormat.format(this))
}

fun formatRelativeTime(epochSeconds: Long, locale: Locale): CharSequence {
    val formatter = PrettyTimeFormatter(locale)
    // The input is in seconds, so it is scaled to millis for Date.
    val then = Date(epochSeconds * 1000L)
    return formatter.format(then)
}

fun String.isValidDate(pattern: String): Boolean {
    val dateFormat = SimpleDateFormat(pattern, Locale.getDefault())
    // Strict parsing rejects out-of-range fields, such as a month of 13, instead of rolling them
    // into the next year.
    dateFormat.isLenient = false

    return try {
        dateFormat.parse(trim())

        // This returns from the whole function; reaching it means parse did not throw.
        return true
    } catch (e: ParseException) {
        false
    }
}

fun formatFileStamp(millis: Long): String =
    SimpleDateFormat("dd_MM_yyyy_HH_mm", Locale.getDefault()).format(Date(millis))

fun formatIsoMillis(millis: Long): String {
    // The quoted Z is a literal, which matches the actual offset only because the zone is forced
    // to UTC.
    val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
    return sdf.format(Date(millis))
}

/** Request timestamp for an instant in epoch millis, in the API's format (UTC). */
fun formatRequestDate(millis: Long): String = millis.formatEpoch()

/**
 * The date helpers of this file under one name, as screens call them (DateUtils.x(...)).
 * Unparseable text parses as 0 seconds, as in [parseEpochSeconds].
 */
object DateUtils {
    @JvmStatic
    fun parseEpochSeconds(timestamp: String?): Long = timestamp?.parseEpochSeconds() ?: 0L

    @JvmStatic
    fun formatRelativeTime(epochSeconds: Long, locale: Locale): CharSequence =
        app.date.formatRelativeTime(epochSeconds, locale)

    @JvmStatic
    fun toDateOnly(timestamp: String?): String? = app.date.toDateOnly(timestamp)

    @JvmStatic
    fun formatMonthDay(timestamp: String?, locale: Locale): String? = app.date.formatMonthDay(timestamp, locale)

    @JvmStatic
    fun normalizeDayMonthYear(date: Date): Date? = date.normalizeDayMonthYear()

    @JvmStatic
    fun isValidDate(value: String, pattern: String): Boolean = value.isValidDate(pattern)

    @JvmStatic
    fun splitDurationFromString(dateString: String, referenceTime: Long): Map<TimeUnit, Long>? =
        dateString.splitDurationFromString(referenceTime)

    @JvmStatic
    fun formatIsoMillis(millis: Long): String = app.date.formatIsoMillis(millis)

    @JvmStatic
    fun formatFileStamp(millis: Long): String = app.date.formatFileStamp(millis)

    @JvmStatic
    fun formatRequestDate(millis: Long): String = app.date.formatRequestDate(millis)

    // The full name reaches Android's DateUtils rather than this object.
    @JvmStatic
    fun isToday(millis: Long): Boolean = android.text.format.DateUtils.isToday(millis)
}
