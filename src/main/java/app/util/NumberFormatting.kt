/*
 * Helpers for formatting numbers: US-style output with a space as the thousands separator,
 * counting the decimal places of a float, and formatting a double with an optional DecimalFormat
 * pattern.
 */
package app.util

import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Locale

fun Number.formatWithSpaces(): String {
    val format = NumberFormat.getInstance(Locale.US) as DecimalFormat
    val symbols = format.decimalFormatSymbols
    symbols.groupingSeparator = ' '
    format.decimalFormatSymbols = symbols
    return format.format(this)
}

fun countDecimals(value: Float): Int {
    if (value == 0f) {
        return 0
    }

    // Going through Float.toString keeps the short decimal form, so 2.50f becomes "2.5" with scale
    // 1, while 100f strips to 1E+2 and gives scale -2.
    return BigDecimal(value.toString()).stripTrailingZeros().scale()
}

fun Double.formatWithPattern(pattern: String? = null): String {
    val value = this
    val effectivePattern = pattern?.takeIf { it.isNotBlank() }
    return if (effectivePattern != null) {
        DecimalFormat(effectivePattern).format(value)
    } else {
        DecimalFormat().format(value)
    }
}
