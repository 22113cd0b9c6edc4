package app.util

import com.google.gson.internal.ObjectConstructor
import crash.StackTraceTrimmingStrategy
import java.util.concurrent.ConcurrentSkipListMap
import math.MathUtils

/**
 * Utility for folding repeated sequences of stack trace frames together.
 *
 * A sequence that repeats directly after itself is kept for a limited number of repetitions;
 * further repetitions are dropped.
 */
class StackTraceDeduplicator : StackTraceTrimmingStrategy, ObjectConstructor<MutableMap<*, *>> {

    /**
     * Request to deduplicate lines within the given stack trace.
     *
     * @param elements - the managed stack trace
     * @return a deduplicated array of stack trace elements, or [elements] if nothing was removed
     */
    override fun trimStackTrace(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        // Threshold for the maximum number of duplicate sequences to allow.
        val maxDuplicates = 10

        // The index at which each element was last seen
        val uniqueSequences = HashMap<StackTraceElement, Int>()
        // The resulting deduplicated stack trace
        val result = arrayOfNulls<StackTraceElement?>(elements.size) as Array<StackTraceElement>

        // Write position in the result
        var next = 0
        // Number of consecutive copies of the current repeated sequence
        var duplicates = maxDuplicates / maxDuplicates

        // Iterate elements
        var i = 0
        while (i < elements.size) {
            val element = elements[i]
            val prev = uniqueSequences.get(element)
            // Number of elements to skip after the current one
            var skip = 0
            // prev is where this element last appeared; the frames from prev up to i form the
            // candidate repeated sequence.
            if (prev != null) {
                // How many preceding items we can compare with
                val lookbackLimit = i - prev

                // Ensure we are not going to read beyond the end of the array
                if (i + lookbackLimit <= elements.size) {
                    // Compare elements starting at prev and i
                    var isDuplicate = true
                    // For A B A B at i = 2, prev is 0 and the period is 2, so frames 0..1 are
                    // compared with 2..3.
                    for (j in 0 until lookbackLimit) {
                        if (elements[prev + j] != elements[i + j]) {
                            isDuplicate = false
                            break
                        }
                    }

                    if (isDuplicate) {
                        // Copy the repeated sequence unless it has already repeated too often
                        val contiguousDuplicates = i - prev
                        // The count starts at 1 for the first copy, so a sequence repeated 15
                        // times in a row keeps 10 copies.
                        if (duplicates < maxDuplicates) {
                            System.arraycopy(elements, i, result, next, contiguousDuplicates)
                            next += contiguousDuplicates
                            duplicates++
                        }
                        // Skip the rest of the repeated sequence
                        skip = lookbackLimit - 1
                    } else {
                        // A mismatch keeps this single frame and restarts the repetition count.
                        result[next] = elements[i]
                        ++next
                        duplicates = 1
                    }
                } else {
                    result[next] = elements[i]
                    ++next
                    duplicates = 1
                }
            } else {
                result[next] = elements[i]
                ++next
                duplicates = 1
            }

            // Note we've seen the item before
            uniqueSequences.put(element, i)
            // Only the frame at i is recorded; frames skipped inside a repeated sequence keep
            // their older index.
            i += skip + 1
        }

        // Copy the result without the unused trailing cells
        val decoded = arrayOfNulls<StackTraceElement?>(next) as Array<StackTraceElement>
        System.arraycopy(result, 0, decoded, 0, next)
        // When nothing was dropped, the input array itself is returned; otherwise a new array of
        // exactly next frames.
        if (next < elements.size) {
            return decoded
        } else return elements
    }

    /**
     * Each call returns a new, empty ConcurrentSkipListMap, which keeps keys sorted and rejects
     * null keys.
     */
    override fun construct(): MutableMap<*, *> {
        return ConcurrentSkipListMap<Any?, Any?>()
    }

    companion object {
        @JvmStatic
        fun lerp(a: Float, b: Float, alpha: Float): Float {
            // alpha 0 gives a and 1 gives b; a = 2, b = 10, alpha = 0.25 gives 4. Alpha outside
            // 0..1 extrapolates.
            return alpha * b + (1 - alpha) * a
        }

        /**
         * @param percent - the fraction of the range to move from [min] towards [max]
         * @param min - the start of the range
         * @param max - the end of the range
         */
        @JvmStatic
        fun lerpInt(percent: Float, min: Int, max: Int): Int {
            // Only the offset is rounded before min is added; min 10, max 20, percent 0.5 gives
            // 15.
            val delta = (max - min).toDouble() * percent
            return min + MathUtils.roundToInt(delta)
        }
    }
}
