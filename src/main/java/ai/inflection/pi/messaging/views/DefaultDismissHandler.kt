/*
 * Public no-argument function object whose invocation does nothing at all.
 */
package ai.inflection.pi.messaging.views

object DefaultDismissHandler : () -> Unit {
    override fun invoke() {
    }
}
