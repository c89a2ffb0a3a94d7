package com.evrinex.evrinex.core.common.view.ui.datepicker

/**
 * Parses a date pattern such as "MM/dd/yyyy" or "dd.MM.yyyy"
 * and returns the order of date components as a CharArray, e.g. ['M', 'd', 'y'].
 */
object DatePatternParser {
    @JvmStatic
    fun parsePattern(pattern: String): CharArray {
        val format = CharArray(3)
        var foundDay = false
        var foundMonth = false
        var foundYear = false
        var orderIndex = 0
        var i = 0

        while (i < pattern.length) {
            val c = pattern[i]

            // Detect explicit order from pattern
            if (
                (c == 'd' || c == 'y'
                        || c == 'L' || c == 'M' || c == 'G')
            ) {
                // Only the first occurrence of a component counts, so "dd/MM/yyyy" gives ['d',
                // 'M', 'y']. 'G' passes validation but is never recorded.
                when {
                    c == 'd' && !foundDay -> {
                        format[orderIndex++] = 'd'
                        foundDay = true
                    }
                    (c == 'L' || c == 'M') && !foundMonth -> {
                        // Normalize all month representations ('M' or 'L') to 'M'
                        format[orderIndex++] = 'M'
                        foundMonth = true
                    }
                    c == 'y' && !foundYear -> {
                        format[orderIndex++] = 'y'
                        foundYear = true
                    }
                }
            }

            // Disallow invalid characters (outside quotes)
            if ((c in 'a'..'z' || c in 'A'..'Z') &&
                c != 'd' && c != 'y' && c != 'L' && c != 'M' && c != 'G'
            ) {
                throw IllegalArgumentException("Bad pattern character '$c' in $pattern")
            }

            // Skip over quoted sections
            if (c == '\'') {
                // Handle escaped quote ''
                if (i < pattern.length - 1 && pattern[i + 1] == '\'') {
                    // Together with the i++ below, this consumes both quotes of the pair.
                    i++ // skip the next quote
                } else {
                    val endIdx = pattern.indexOf('\'', i + 1)
                    if (endIdx == -1) {
                        throw IllegalArgumentException("Bad quoting in $pattern")
                    }
                    // Together with the i++ below, scanning resumes right after the closing quote
                    i = endIdx
                }
            }
            i++
        }
        return format
    }
}
