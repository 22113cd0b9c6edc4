/*
 * Turns an index into a lazy-list key by passing it and items[idx] to key.
 */
package ai.inflection.pi.messaging.views

internal class LazyKeyAdapter(
    private val key: (Int, MessageEntry) -> Any,
    private val items: List<MessageEntry>
) : (Int) -> Any {
    override fun invoke(idx: Int) = key(idx, items[idx])
}
