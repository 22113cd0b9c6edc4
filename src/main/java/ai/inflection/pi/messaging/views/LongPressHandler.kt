/*
 * Function object that forwards each call to the long-press callback.
 */
package ai.inflection.pi.messaging.views

class LongPressHandler(private val onLongPressItem: () -> Unit) : () -> Unit {
    override fun invoke() {
        onLongPressItem()
    }
}
