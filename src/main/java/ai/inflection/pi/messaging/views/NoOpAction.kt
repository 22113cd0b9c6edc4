/*
 * No-argument function object whose body is empty, so calls have no effect.
 */
package ai.inflection.pi.messaging.views

private object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
