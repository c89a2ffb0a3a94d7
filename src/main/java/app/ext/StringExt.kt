package app.ext

import java.util.Locale

internal const val PATH_SEPARATOR = "/"

/**
 * Extension function to transform paths starting with a slash by removing the slashes and adding a prefix.
 */
fun String.prefixWithoutSlash(prefix: String?): String =
    if (startsWith(PATH_SEPARATOR)) prefix + this.replace(PATH_SEPARATOR, "") else this

fun String.removeWhitespace(): String {
    val sb = StringBuilder()
    // Drops every whitespace character, including those inside the text.
    for (c in this) if (!c.isWhitespace()) sb.append(c)
    return sb.toString()
}


/**
 * Capitalizes the first letter using the given [locale].
 *
 * @param locale Locale used for case conversion.
 * @return String with the first character capitalized.
 */
fun String.capitalizeFirst(locale: Locale): String {
    // Only a lowercase first character changes; an empty string is returned unchanged.
    return replaceFirstChar {
        if (it.isLowerCase()) it.titlecase(locale)
        else it.toString()
    }
}
