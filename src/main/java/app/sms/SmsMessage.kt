/*
 * Works out how many SMS segments a text needs. init checks the encoding name, optionally replaces
 * chars, splits the text into graphemes, picks GSM-7 or UCS-2, turns each grapheme into an
 * SmsChar, counts units and packs the chars into SmsLine segments. The encoding must be settled
 * before toSmsChars runs because that method reads this.encoding. Any failure throws from the
 * constructor.
 */
package app.sms

internal class SmsMessage(
    message: String,
    /**
     * Encoding to use: "GSM-7", "UCS-2", or "auto" to pick the best fit for the message.
     */
    encoding: String = "auto",
    replaceChars: Boolean = false
) {
    private val supportedEncodings = listOf(
        "GSM-7",
        "UCS-2",
        "auto"
    )
    private val encoding: String
    private val lines: List<String>
    private val length: Int
    private val chars: List<SmsChar>
    private val unitCount: Int
    private val segments: List<SmsLine>
    private val lineEnding: String?

    init {
        if (encoding !in supportedEncodings) {
            throw IllegalArgumentException("Encoding $encoding not supported")
        }

        // Each UTF-16 char is replaced through SmsCounter.charReplacements, and chars without an
        // entry are kept unchanged.
        val messageText = if (replaceChars) {
            message.indices.map {
                message[it].let {
                    val code = SmsCounter.charReplacements[it]
                    code ?: it.toString()
                }
            }.joinToString("")
        } else {
            message
        }

        // A "\r\n" grapheme is counted as two separate entries.
        lines = GraphemeSplitter.split(messageText).flatMap {
            if (it == "\r\n") {
                listOf("\r", "\n")
            } else {
                listOf(it)
            }
        }

        length = messageText.codePointCount(0, messageText.length)

        // "auto" falls back to UCS-2 when the text needs it, while an explicit "GSM-7" throws in
        // that case.
        this.encoding = when {
            encoding == "auto" -> if (needsUcs2(lines)) {
                "UCS-2"
            } else {
                "GSM-7"
            }
            encoding == "GSM-7" -> if (needsUcs2(lines)) {
                throw IllegalArgumentException(
                    "The string provided is incompatible with GSM-7 encoding"
                )
            } else {
                encoding
            }
            else -> encoding
        }

        chars = toSmsChars(lines)

        // For UCS-2 every grapheme counts as one unit; for GSM-7 the codes are summed, so a table
        // entry with two codes counts as two.
        unitCount = if (this.encoding == "UCS-2") {
            lines.size
        } else {
            countChars(chars)
        }

        segments = buildSegments(chars)

        lineEnding = detectLineEnding(message)
    }

    fun getSegmentCount(): Int = segments.size

    /**
     * Packs greedily. When a char does not fit, a new filled segment is started and the previous
     * one is drained into it. Segments created filled are closed, so only the first segment is
     * ever drained, and only once. For 161 GSM-7 chars, seven chars move, which gives two
     * segments. An empty text still gives one segment.
     */
    private fun buildSegments(chars : List<SmsChar>): MutableList<SmsLine> {
        val segments = mutableListOf<SmsLine>()
        segments.add(run {
            SmsLine(false)
        })

        var currentSegment = segments[0]

        for (char in chars) {
            if (currentSegment.remaining() < char.bitCount()) {
                // Create a new line
                segments.add(SmsLine(true))
                currentSegment = segments.last()

                val previousSegment = segments[segments.size - 2]

                if (!previousSegment.isClosed()) {
                    previousSegment.drain().forEach {
                        currentSegment.addChar(it)
                    }
                }
            }

            currentSegment.addChar(char)
        }

        return segments
    }

    private fun countChars(chars: List<SmsChar>): Int {
        return chars.sumOf { smsChar -> smsChar.codes.size }
    }

    /**
     * Returns null when there are no line breaks; for example, "a\r\nb\n" gives "LF+CRLF".
     */
    private fun detectLineEnding(message: String): String? {
        var crlfExists = message.contains("\r\n")
        val lfExists = message.replace("\r\n", "").contains("\n")

        val hasMixed = crlfExists && lfExists

        return if (!crlfExists && !lfExists) {
            null
        } else if (hasMixed) {
            "LF+CRLF"
        } else if (lfExists) {
            "LF"
        } else {
            "CRLF"
        }
    }

    private fun toSmsChars(lines: List<String>) = lines.map {
        SmsChar(
            raw = it,
            encoding = encoding
        )
    }

    /**
     * Any grapheme longer than one char, or a single char missing from gsmExtensionTable, forces
     * UCS-2.
     */
    private fun needsUcs2(lines: List<String>): Boolean {
        return lines.any {
            if (it.length >= 2) {
                true
            } else {
                it.length == 1 && !SmsCounter.gsmExtensionTable.containsKey(it[0].code)
            }
        }
    }
}
