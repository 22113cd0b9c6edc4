/*
 * Takes one Int argument and ignores it, so invoking it has no effect.
 */
package ai.inflection.pi.messaging.views

private object DefaultChildChatHandler : (Int) -> Unit {
    override fun invoke(value: Int) {
    }
}
