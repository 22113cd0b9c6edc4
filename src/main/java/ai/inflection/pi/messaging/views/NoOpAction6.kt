/*
 * Public no-argument function object with an empty invoke body.
 */
package ai.inflection.pi.messaging.views

object NoOpAction6 : () -> Unit {
    override fun invoke() {
    }
}
