package app.sms

/**
 * The GSM 03.38 alphabet that decides whether a text fits the 7-bit SMS encoding, and the
 * look-alike characters swapped for GSM ones before counting.
 */
internal object SmsCounter {

    /** The basic GSM-7 alphabet, by septet value (27 is the escape to the extension table). */
    private const val BASIC =
        "@£\$¥èéùìòÇ\nØø\rÅåΔ_ΦΓΛΩΠΨΣΘΞ\u001BÆæßÉ !\"#¤%&'()*+,-./0123456789:;<=>?" +
            "¡ABCDEFGHIJKLMNOPQRSTUVWXYZÄÖÑÜ§¿abcdefghijklmnopqrstuvwxyzäöñüà"

    /** Characters of the extension table, sent as escape plus their value. */
    private val EXTENSION = mapOf(
        '\u000C' to 0x0A, '^' to 0x14, '{' to 0x28, '}' to 0x29, '\\' to 0x2F,
        '[' to 0x3C, '~' to 0x3D, ']' to 0x3E, '|' to 0x40, '€' to 0x65,
    )

    /** Each GSM character (by UTF-16 code) with the septets it is sent as: one, or two for extension ones. */
    val gsmExtensionTable: Map<Int, List<Int>> = buildMap {
        BASIC.forEachIndexed { septet, char -> if (septet != 27) put(char.code, listOf(septet)) }
        EXTENSION.forEach { (char, septet) -> put(char.code, listOf(27, septet)) }
    }

    /** Typographic characters replaced by plain GSM ones when replacement is asked for. */
    val charReplacements: Map<Char, String> = mapOf(
        '\u2018' to "'", '\u2019' to "'", '\u201A' to "'",
        '\u201C' to "\"", '\u201D' to "\"", '\u201E' to "\"",
        '\u2013' to "-", '\u2014' to "-", '\u2026' to "...",
        '\u00A0' to " ", '\u00AB' to "\"", '\u00BB' to "\"",
    )
}
