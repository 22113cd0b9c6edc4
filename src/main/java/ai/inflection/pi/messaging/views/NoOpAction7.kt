/*
 * No-argument function object; each call returns without doing anything.
 */
package ai.inflection.pi.messaging.views

private object NoOpAction7 : () -> Unit {
    override fun invoke() {
    }
}
