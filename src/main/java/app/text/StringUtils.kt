package app.text

/** Text helpers for notification rows. */
object StringUtils {
    /** The text without leading and trailing whitespace, e.g. " Ann " gives "Ann". */
    fun trimText(text: CharSequence): CharSequence = text.trim()
}
