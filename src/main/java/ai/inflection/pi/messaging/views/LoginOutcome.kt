/*
 * Empty no-argument function object; invoking it does nothing.
 */
package ai.inflection.pi.messaging.views

private object LoginOutcome : () -> Unit {
    override fun invoke() {
    }
}
