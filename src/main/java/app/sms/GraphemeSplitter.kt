/*
 * Splits text into user-visible characters. findBoundaries takes BreakIterator's character
 * boundaries and drops any that would cut a flag pair, a zero-width-joiner sequence, a skin-tone
 * modifier or a tag sequence. The result lists end offsets, and for non-empty text the last one is
 * always source.length. split cuts the text between consecutive kept offsets. Empty text yields no
 * boundaries and no pieces.
 */
package app.sms

import java.text.BreakIterator

internal object GraphemeSplitter {

    private const val ZERO_WIDTH_JOINER = '\u200d'

    private val regionalIndicators = 0x1F1E6..0x1F1FF

    private val skinTones = 0x1F3FB..0x1F3FF

    private val tags = 0xE0020..0xE007F


    fun findBoundaries(source: String): List<Int> {
        val locator = BreakIterator.getCharacterInstance()
        locator.setText(source)

        // End of the last flag pair merged here, so that a run of regional indicators is paired
        // left to right. For four indicators A B C D of two chars each, offset 2 is skipped
        // (lastEnd becomes 4), offset 4 is kept and offset 6 is skipped, which leaves 4 and 8.
        var lastEnd = 0

        val boundaries = mutableListOf<Int>()

        while (true) {
            val boundary = locator.next()
            if (boundary == BreakIterator.DONE) {
                break
            }

            // The end of the text is always kept, and the lookups below would read past it.
            if (boundary == source.length) {
                boundaries.add(boundary)
                continue
            }

            // Ensure regional indicator pairs aren't split
            val previousCodePoint = source.codePointBefore(boundary)
            val currentCodePoint = source.codePointAt(boundary)
            if (previousCodePoint in regionalIndicators
                && currentCodePoint in regionalIndicators
                && lastEnd < boundary
            ) {
                lastEnd = boundary + Character.toChars(currentCodePoint).size
                continue
            }

            // Ensure joined sequences and skin tone modifiers are not split
            if (source[boundary - 1] == ZERO_WIDTH_JOINER
                || source.getOrNull(boundary) == ZERO_WIDTH_JOINER
                || source.codePointAt(boundary) in skinTones
            ) {
                continue
            }

            // Emoji tag sequences are not split.
            if (source.codePointAt(boundary) in tags) {
                continue
            }

            boundaries.add(boundary)
        }

        return boundaries
    }

    fun split(source: String): List<String> {
        val boundaries = findBoundaries(source)

        // Each piece runs from the previous boundary, or from 0, up to this one, so the pieces
        // join back into the source.
        return boundaries.mapIndexed { index, boundary ->
            val lastEnd = if (index == 0) {
                0
            } else {
                boundaries[index - 1]
            }

            source.substring(startIndex = lastEnd, endIndex = boundary)
        }
    }
}
