/*
 * Invoking this no-argument object performs no work at all.
 */
package ai.inflection.pi.messaging.views

private object NoOpAction2 : () -> Unit {
    override fun invoke() {
    }
}
