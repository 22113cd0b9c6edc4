/*
 * A no-argument function object that does nothing when called.
 */
package ai.inflection.pi.messaging.views

private object NoOpAction4 : () -> Unit {
    override fun invoke() {
    }
}
