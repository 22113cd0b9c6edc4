/*
 * Accepts one Int and discards it; calling it changes nothing.
 */
package ai.inflection.pi.messaging.views

private object DefaultLongPressHandler : (Int) -> Unit {
    override fun invoke(value: Int) {
    }
}
