/*
 * Splits a string into ordered plain and link segments, where links maps exact substrings to
 * identifiers. Segment takes each usable key's first occurrence and adds its start and end as cut
 * points, next to 0 and the string length. It then slices between consecutive cuts, and a slice
 * equal to a key becomes a TextLink carrying its offsets.
 */
package ai.inflection.pi.ui.components

sealed interface TextSegment {

    data class DefaultText(
        val content: String,
    ) : TextSegment

    data class TextLink(
        val content: String,
        val identifier: String,
        val startIndex: Int,
        val endIndex: Int,
    ) : TextSegment

    object Segmenter {
        /**
         * Example: "see docs here" with {"docs" to "d1"} gives cuts [0, 4, 8, 13] and the segments
         * "see ", TextLink("docs", 4, 8) and " here". Empty content gives an empty list.
         */
        fun segment(content: String, links: Map<String, String>): List<TextSegment> {
            val indices =
                setOf(
                    0,
                    content.length,
                ) + links.flatMap { (key, _) ->
                    val index = content.indexOf(key)
                    // A key is skipped when it is absent, or when it lies inside the first
                    // occurrence of a longer key, so the longer link wins.
                    if (index == -1 || links.keys.any { other ->
                            val otherIndex = content.indexOf(other)
                            other.length > key.length && otherIndex != -1 &&
                                otherIndex <= index && index + key.length <= otherIndex + other.length
                        }
                    ) {
                        emptyList()
                    } else {
                        listOf(index, index + key.length)
                    }
                }
            // The set removes repeated cuts, such as a link that starts at 0, so no empty slices
            // are produced.
            val sortedIndices = indices.toList().sorted()
            val ranges =
                sortedIndices.windowed(size = 2).mapIndexed { _, (startIndex, endIndex) ->
                    content.substring(startIndex = startIndex, endIndex = endIndex)
                }
            val segments =
                ranges.mapIndexed { i, range ->
                    val identifier = links[range]
                    if (identifier != null) {
                        TextLink(
                            startIndex = sortedIndices[i],
                            endIndex = sortedIndices[i + 1],
                            content = range,
                            identifier = identifier,
                        )
                    } else {
                        DefaultText(content = range)
                    }
                }
            return segments
        }
    }
}
