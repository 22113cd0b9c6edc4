/*
 * Wraps a long-press callback so a no-argument call passes the stored index.
 */
package ai.inflection.pi.messaging.views

internal class LongPressItemAction(
    private val idx: Int,
    private val onLongPressItem: (Int) -> Unit
) : () -> Unit {
    override fun invoke() {
        onLongPressItem(idx)
    }
}
