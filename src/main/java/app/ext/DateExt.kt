package app.ext

import java.text.SimpleDateFormat
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Formats the current timestamp into the requested [format], optionally enforcing the supplied [locale] and timezone.
 */
fun Long.formatTimestamp(
    format: String,
    locale: Locale? = null,
    utc: Boolean = true
): String {
    // Defaults to UTC, unlike formatDate, which uses the device zone unless asked otherwise.
    val formatter = SimpleDateFormat(format, locale ?: Locale.getDefault())
    if (utc) {
        formatter.timeZone = TimeZone.getTimeZone("UTC")
    }
    return formatter.format(Date(this))
}

/**
 * Formats a [Date] using the provided [format] in the given [locale] (or the default one), optionally in UTC.
 */
fun Date.formatDate(
    format: String,
    locale: Locale? = null,
    utc: Boolean = false
): String =
    SimpleDateFormat(format, locale ?: Locale.getDefault()).apply {
        if (utc) {
            timeZone = TimeZone.getTimeZone("UTC")
        }
    }.format(this)

/**
 * Formats a [Date] with the given [SimpleDateFormat] instance.
 */
fun Date.formatDateWith(formatter: SimpleDateFormat): String = formatter.format(this)

/**
 * The day of this [Date] in the default time zone, as a date picker selection holds it: midnight
 * UTC of that day.
 */
fun Date.toPickerSelection(): Long =
    toInstant().atZone(ZoneId.systemDefault()).toLocalDate().atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()

/**
 * Compares against today in the system default zone; the receiver carries no zone, so it must
 * already be in that zone.
 */
fun LocalDateTime.isThisYear(): Boolean {
    return this.year == LocalDate.now().year
}

fun LocalDateTime.isToday(): Boolean {
    return this.toLocalDate().isEqual(LocalDate.now())
}

fun LocalDateTime.isYesterday(): Boolean {
    return this.toLocalDate().isEqual(LocalDate.now().minusDays(1))
}

/**
 * Parses a date string using the given [format], optionally enforcing UTC and locale.
 *
 * @return Parsed [Date] or null if parsing fails.
 */
fun String.parseDate(
    format: String,
    utc: Boolean = true,
    locale: Locale? = Locale.getDefault()
): Date? =
    runCatching {
        // Text after a match is ignored, and any failure, including a bad pattern, yields null.
        val formatter = SimpleDateFormat(format, locale)
        if (utc) {
            formatter.timeZone = TimeZone.getTimeZone("UTC")
        }
        // The server writes the offset as "+00:00", which Z reads only without its colon.
        formatter.parse(if (format.endsWith("Z")) replace(Regex("([+-]\\d\\d):(\\d\\d)$"), "$1$2") else this)
    }.getOrNull()

/**
 * Parses the receiver ISO based date/time and converts it to a [LocalDateTime] in the provided [zoneId].
 */
fun String.toLocalDateTime(zoneId: ZoneId): LocalDateTime? {
    // The parsers are tried in order; input with neither an offset nor "Z" fails all of them and
    // returns null.
    val instant = runCatching {
        DateTimeFormatter.ISO_OFFSET_DATE_TIME.parse(this, Instant::from)
    }.getOrNull() ?: runCatching {
        Instant.parse(this)
    }.getOrNull() ?: runCatching {
        OffsetDateTime.parse(this).toInstant()
    }.getOrNull()

    // Example: 10:00 at +02:00 becomes 08:00 for a UTC zone.
    return instant?.atZone(zoneId)?.toLocalDateTime()
}

/** The same as [toLocalDateTime], under the name some mappers use. */
fun String.parseLocalDateTime(zoneId: ZoneId): LocalDateTime? = toLocalDateTime(zoneId)

/** The same as [toLocalDateTime], written as a plain call. */
@JvmName("parseLocalDateTimeOf")
fun parseLocalDateTime(value: String, zoneId: ZoneId): LocalDateTime? = value.toLocalDateTime(zoneId)
