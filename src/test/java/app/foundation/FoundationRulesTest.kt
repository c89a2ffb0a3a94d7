/*
 * Exercises, each on its own, small helpers that screens depend on: the click guard under
 * Robolectric's controllable clock, version comparison, colour parsing from server parameters,
 * plural choice, number and date formatting, and relative time with an injected clock. Every value
 * is fixed in the test, and no test relies on another's state.
 */
package app.foundation

import android.os.SystemClock
import android.view.View
import org.robolectric.RuntimeEnvironment
import app.date.DateUtils
import app.ext.parseDate
import app.format.PrettyTimeFormatter
import app.util.VersionChecker
import app.util.countDecimals
import app.util.formatWithPattern
import app.util.formatWithSpaces
import app.util.parseColorParameter
import com.evrinex.core.config.model.Parameter
import com.evrinex.data.translate.manager.utils.MessageSelector
import com.evrinex.data.translate.manager.utils.PluralizationRules
import com.melaleuca.cn.R
import com.evrinex.evrinex.core.common.customs.listeners.SafeClickListener
import java.time.Duration
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock

/** The foundation's own rules that screens rest on: click guard, version check, colours, number and date formats. */
@RunWith(RobolectricTestRunner::class)
class FoundationRulesTest {

    @Test
    fun safeClickLetsOneClickThroughPerInterval() {
        var clicks = 0
        val view = View(RuntimeEnvironment.getApplication())
        // A 500 ms interval; clicks counts the actions that get through the guard.
        val listener = SafeClickListener(500) { clicks++ }

        listener.onClick(view)
        // Two clicks at the same clock reading: only the first one runs the action.
        listener.onClick(view)
        assertEquals("a double tap runs the action once", 1, clicks)

        // ShadowSystemClock moves the clock forward; 499 ms after the first click is still under
        // 500.
        ShadowSystemClock.advanceBy(Duration.ofMillis(499))
        listener.onClick(view)
        assertEquals("still inside the interval", 1, clicks)

        // One more millisecond makes exactly 500 ms, and the click is accepted, so the boundary is
        // inclusive.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1))
        listener.onClick(view)
        assertEquals("the interval has passed", 2, clicks)
        assertTrue(SystemClock.elapsedRealtime() > 0)
    }

    @Test
    fun versionCheckComparesPartsAsNumbers() {
        // 10 > 9 as numbers, although "1.10" sorts before "1.9" as text.
        assertTrue(VersionChecker.isNewerVersion("1.10", "1.9"))
        // The first part decides here: 2 > 1.
        assertTrue(VersionChecker.isNewerVersion("2", "1.9.9"))
        // The parts compare as 1 = 1, 0 = 0 (missing), then 1 > 0.
        assertTrue(VersionChecker.isNewerVersion("1.0.1", "1"))
        assertFalse("missing parts count as 0", VersionChecker.isNewerVersion("1.0", "1"))
        assertFalse(VersionChecker.isNewerVersion("1.9", "1.10"))
        assertFalse("no update offered without a version", VersionChecker.isNewerVersion(null, "1.0"))
        // A blank string is treated like null.
        assertFalse(VersionChecker.isNewerVersion(" ", "1.0"))
        // "x" reads as 0, so 1.x equals 1.0 and is not newer.
        assertFalse("a non-numeric part counts as 0", VersionChecker.isNewerVersion("1.x", "1.0"))
    }

    @Test
    fun serverColourParametersFallBackToTheDefault() {
        val context = RuntimeEnvironment.getApplication()
        val fallback = context.getColor(R.color.background_color)
        // #112233 becomes the opaque ARGB value 0xFF112233; toInt() gives the signed Int that the
        // parser returns.
        assertEquals(0xFF112233.toInt(), Parameter("#112233").parseColorParameter(context, R.color.background_color))
        // Unparseable text and a null parameter both fall back to the resource colour.
        assertEquals(fallback, Parameter("not a colour").parseColorParameter(context, R.color.background_color))
        assertEquals(fallback, (null as Parameter<String>?).parseColorParameter(context, R.color.background_color))
    }

    @Test
    fun pluralFormsFollowTheLocalesLanguage() {
        // A count of 5 in en_US picks the second form; the test, not choose, fills in %count%.
        assertEquals("5 items", MessageSelector.choose("%count% item|%count% items", 5, "en_US")?.replace("%count%", "5"))
        // A language tag written with "-" is read whole: Chinese has the one form.
        assertEquals(0, PluralizationRules.get(5, "zh-Hans"))
    }

    @Test
    fun numbersFormat() {
        // Digits are grouped in threes with a space, and the single fraction digit is kept.
        assertEquals("1 234 567.5", 1234567.5.formatWithSpaces())
        assertEquals("999", 999.formatWithSpaces())
        // 0.25 has two digits after the point.
        assertEquals(2, countDecimals(0.25f))
        assertEquals(0, countDecimals(0f))
        // 100 gives -2: its two trailing zeros before the point count negatively.
        assertEquals(-2, countDecimals(100f))
        assertEquals("1,234.50", 1234.5.formatWithPattern("#,##0.00"))
        // A blank pattern is treated as no pattern at all.
        assertEquals("a blank pattern uses the default format", "1,234.5", 1234.5.formatWithPattern(" "))
    }

    @Test
    fun serverDatesParseAndFormatInUtc() {
        // 2024-01-02T03:04:05 UTC is 1704164645 seconds after the epoch.
        assertEquals(1704164645L, DateUtils.parseEpochSeconds("2024-01-02T03:04:05+0000"))
        // 05:04:05 at +0200 is the same instant as 03:04:05 UTC.
        assertEquals("another zone is converted", 1704164645L, DateUtils.parseEpochSeconds("2024-01-02T05:04:05+0200"))
        // The Z pattern also accepts the colon offset form, and the result is in milliseconds,
        // 1000 times the seconds value above.
        assertEquals("the server's offset form", 1704164645000L, "2024-01-02T03:04:05+00:00".parseDate("yyyy-MM-dd'T'HH:mm:ssZ")?.time)
        assertEquals("unreadable text is 0", 0L, DateUtils.parseEpochSeconds("yesterday"))
        assertEquals(0L, DateUtils.parseEpochSeconds(null))
        // 23:59:59 UTC stays on 2024-01-02, so the date is taken in UTC rather than the host's
        // zone.
        assertEquals("2024-01-02", DateUtils.toDateOnly("2024-01-02T23:59:59+0000"))
        assertNull(DateUtils.toDateOnly(null))
        assertEquals("1970-01-01T00:00:00.000Z", DateUtils.formatIsoMillis(0))
        // 2024 is a leap year, so February 29 is valid.
        assertTrue(DateUtils.isValidDate("2024-02-29", "yyyy-MM-dd"))
        assertFalse("month 13 is rejected, not rolled over", DateUtils.isValidDate("2024-13-01", "yyyy-MM-dd"))
        assertEquals("Jan 02", DateUtils.formatMonthDay("2024-01-02T03:04:05+0000", Locale.US))
    }

    @Test
    fun relativeTimeUsesTheLargestWholeUnit() {
        val now = 1_700_000_000_000L
        // The clock is a lambda that returns a fixed now, so the output never depends on real
        // time.
        val pretty = PrettyTimeFormatter(Locale.US) { now }
        // 59 s is under one minute.
        assertEquals("moments ago", pretty.format(now - 59_000))
        assertEquals("1 minute ago", pretty.format(now - TimeUnit.MINUTES.toMillis(1)))
        // 5 minutes 30 seconds shows as 5 minutes: only whole units count.
        assertEquals("5 minutes ago", pretty.format(now - TimeUnit.MINUTES.toMillis(5) - 30_000))
        assertEquals("2 days ago", pretty.format(now - TimeUnit.DAYS.toMillis(2)))
        // A time in the future reads with "in" instead of "ago".
        assertEquals("in 2 hours", pretty.format(now + TimeUnit.HOURS.toMillis(2)))
        // 21 days is reported as 3 weeks, not as days.
        assertEquals("3 weeks ago", pretty.format(now - TimeUnit.DAYS.toMillis(21)))
    }
}
