package app.format

import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * "How long ago" text for a moment, as lists show it: "moments ago" within a minute, then the largest
 * whole unit ("5 minutes ago", "1 day ago", "3 weeks ago"); a moment ahead reads "in 2 hours".
 * [locale] is kept for the screens that pass it; the words are English.
 */
class PrettyTimeFormatter @JvmOverloads constructor(
    val locale: Locale = Locale.getDefault(),
    private val now: () -> Long = { System.currentTimeMillis() },
) {

    fun format(date: Date): String = format(date.time)

    fun format(timeMillis: Long): String {
        val diff = now() - timeMillis
        val past = diff >= 0
        val abs = if (past) diff else -diff
        if (abs < TimeUnit.MINUTES.toMillis(1)) return if (past) "moments ago" else "moments from now"
        val (count, unit) = UNITS.first { (_, millis) -> abs >= millis }.let { (name, millis) -> abs / millis to name }
        val text = "$count $unit${if (count == 1L) "" else "s"}"
        return if (past) "$text ago" else "in $text"
    }

    private companion object {
        val UNITS = listOf(
            "year" to TimeUnit.DAYS.toMillis(365),
            "month" to TimeUnit.DAYS.toMillis(30),
            "week" to TimeUnit.DAYS.toMillis(7),
            "day" to TimeUnit.DAYS.toMillis(1),
            "hour" to TimeUnit.HOURS.toMillis(1),
            "minute" to TimeUnit.MINUTES.toMillis(1),
        )
    }
}
