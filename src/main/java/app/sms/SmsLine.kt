/*
 * Holds one SMS segment as SmsChar and SmsPadding items and measures them in bits against
 * maxLength, which is 1120 (7 × 160). A segment created with filled=true starts closed, holding
 * six 8-bit paddings (48 bits).
 */
package app.sms

internal class SmsLine(filled: Boolean = false) {

    private val items = mutableListOf<Any>()
    private var filled = filled
    private var closed = filled

    init {
        if (filled) {
            // Reserve six octets at the front of the segment
            for (i in 0 until 6) {
                items.add(SmsPadding())
            }
        }
    }

    fun addChar(smsChar: SmsChar) {
        items.add(smsChar)
    }

    fun pushFront(smsItem: Any) {
        items.add(0, smsItem)
    }

    /**
     * On an open segment, this adds six paddings at the front, then removes trailing chars until
     * the content fits and returns them in their original order for the next segment.
     */
    fun drain(): List<SmsChar> {
        return if (closed) {
            emptyList()
        } else {
            mutableListOf<SmsChar>().also { borderRow ->
                closed = false
                filled = true

                for (i in 0 until 6) {
                    pushFront(SmsPadding())
                }

                // For example, 160 GSM-7 chars give 1120 bits, and the padding raises that to
                // 1168; removing seven 7-bit chars (49 bits) leaves 1119, which fits.
                while (maxLength - measure() < 0) {
                    val next = pop() ?: break
                    // A padding is put back and ends the loop, so paddings are never returned.
                    if (next !is SmsChar) {
                        items.add(next)
                        break
                    }

                    borderRow.add(0, next)
                }
            }
        }
    }

    fun remaining(): Int = maxLength - measure()

    fun isClosed(): Boolean = closed

    fun pop() = when {
        items.isNotEmpty() -> items.removeAt(items.lastIndex)
        else -> null
    }

    fun measure() = items.fold(0) { total, item ->
        total + when (item) {
            is SmsChar -> item.bitCount()
            is SmsPadding -> item.getWidth()
            else -> 0
        }
    }

    companion object {
        val maxLength = 7 * 160
    }
}
