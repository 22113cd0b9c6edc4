/*
 * Wraps a no-argument callback as a function object, and invoking it just calls that callback.
 */
package ai.inflection.pi.messaging.views

class ChildChatClickAction2(private val onclickChildChat:()-> Unit) : () -> Unit {
    override fun invoke() {
        onclickChildChat()
    }
}
