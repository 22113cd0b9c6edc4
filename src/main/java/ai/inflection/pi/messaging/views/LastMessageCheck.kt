/*
 * Binds an index to a last-message predicate, answering with no arguments.
 */
package ai.inflection.pi.messaging.views

internal class LastMessageCheck(
    private val idx: Int,
    private val isLastMessage: (Int) -> Boolean
) : () -> Boolean {
    override fun invoke() = isLastMessage(idx)
}
