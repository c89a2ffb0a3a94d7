package app.dateformat

/**
 * The date and time formats the app shows, each as an ICU skeleton (the fields it holds, ordered by
 * the locale) and a fixed pattern used when the locale gives none. Types ending 24H/12H differ only
 * in the clock.
 */
enum class DateFormatType(private val skeleton: String, private val fallback: String) {
    DATE_SHORT_24H("MMMdHHmm", "MMM d, HH:mm"),
    DATE_SHORT_12H("MMMdhmma", "MMM d, h:mm a"),
    DATE_ONLY("MMMd", "MMM d"),
    DATE_YEAR("yMMMd", "MMM d, yyyy"),
    DATE_FULL_24H("yMMMdHHmm", "MMM d, yyyy HH:mm"),
    DATE_FULL_12H("yMMMdhmma", "MMM d, yyyy h:mm a"),
    TIME_24H("HHmm", "HH:mm"),
    TIME_12H("hmma", "h:mm a");

    fun skeleton(): String = skeleton

    fun fallbackPattern(): String = fallback
}
