/*
 * Wraps a click callback so a no-argument call passes the stored index.
 */
package ai.inflection.pi.messaging.views

internal class ChildChatClickAction(
    private val idx: Int,
    private val onclickChildChat: (Int) -> Unit
) : () -> Unit {
    override fun invoke() {
        onclickChildChat(idx)
    }
}
