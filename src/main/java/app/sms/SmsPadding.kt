/*
 * One placeholder octet in a segment, always measured as 8 bits.
 */
package app.sms

internal class SmsPadding {

    private val enabled = true

    private val marked = true

    fun getWidth(): Int {
        return 8
    }

    companion object
}
