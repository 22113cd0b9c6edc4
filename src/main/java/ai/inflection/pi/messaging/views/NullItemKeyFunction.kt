/*
 * Returns null as the key for every index, though items[idx] still throws for an index out of
 * range.
 */
package ai.inflection.pi.messaging.views

internal class NullItemKeyFunction(private val items: List<MessageEntry>) : (Int) -> Any? {
    override fun invoke(idx: Int): Any? {
        val messageView = items[idx]
        return null
    }
}
