/*
 * Wraps a no-argument long-press callback as a function object, and invoking it just calls that
 * callback.
 */
package ai.inflection.pi.messaging.views

class LongPressItemAction2(private val onLongPressItem: ()->Unit): () -> Unit {
    override fun invoke() {
        onLongPressItem()
    }
}
