/*
 * Re-exports logging.LogTag and adds tag(), the class name after its last dot.
 */
package g

typealias LogTag = logging.LogTag

fun Any.tag(): String = logging.LogTag.of(this)
