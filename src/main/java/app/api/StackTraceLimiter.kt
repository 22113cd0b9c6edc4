package app.api

import com.google.gson.internal.ObjectConstructor
import crash.StackTraceTrimmingStrategy

/**
 * Util for limiting the depth of error stack traces.
 *
 * Stack traces longer than 1024 frames are cut down to their first 512 and last 512 frames.
 */
class StackTraceLimiter : StackTraceTrimmingStrategy, ObjectConstructor<MutableList<*>> {
    /**
     * Arrays of up to 1024 frames are returned as the same array, with no copy.
     */
    override fun trimStackTrace(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        val maxLength = 1024

        var elements = elements
        if (elements.size > maxLength) {
            val head = maxLength / 2
            val tail = maxLength - head

            // Keep the first and last halves, dropping the middle of the stack trace.
            val newElements = arrayOfNulls<StackTraceElement?>(maxLength) as Array<StackTraceElement>

            // Copy head and tail elements into newElements
            System.arraycopy(elements, 0, newElements, 0, head)

            // With 1500 frames, the head copies indexes 0 to 511 and the tail starts at 988,
            // copying 988 to 1499.
            val remainingStart = elements.size - tail
            System.arraycopy(elements, remainingStart, newElements, head, tail)

            elements = newElements
        }
        return elements
    }

    /**
     * Each call returns a new, empty ArrayList.
     */
    override fun construct(): MutableList<*> {
        return ArrayList<Any?>()
    }
}
