/*
 * No-argument function object with an empty body; calling it does nothing.
 */
package ai.inflection.pi.messaging.views

private object DefaultSheetContent : () -> Unit {
    override fun invoke() {
    }
}
