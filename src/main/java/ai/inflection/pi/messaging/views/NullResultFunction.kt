/*
 * A single shared function object that ignores its argument and returns null.
 */
package ai.inflection.pi.messaging.views

object NullResultFunction : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
