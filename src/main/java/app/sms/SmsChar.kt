/*
 * Turns one grapheme into SMS codes and sizes it: a single char listed in gsmExtensionTable takes
 * that table's codes, anything else takes one code per UTF-16 char.
 */
package app.sms

internal class SmsChar(
    private val raw: String,
    private val encoding: String
) {
    val codes: List<Int>

    private val compact = raw.length == 1 && SmsCounter.gsmExtensionTable.containsKey(raw[0].code)

    init {
        codes = if (compact)
            SmsCounter.gsmExtensionTable[raw[0].code] ?: emptyList()
        else
            raw.indices.map { raw[it].code }
    }

    /**
     * For example, two GSM-7 codes cost 14 bits, and a table char under UCS-2 costs 16 bits.
     */
    fun bitCount(): Int = when {
        encoding == "UCS-2" && compact -> 16
        else -> when (encoding) {
            "GSM-7" -> 7 * codes.size
            else -> 16 * codes.size
        }
    }
}
