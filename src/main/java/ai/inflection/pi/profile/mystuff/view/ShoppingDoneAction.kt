/*
 * Click handler that always reports done by passing true to the callback.
 */
package ai.inflection.pi.profile.mystuff.view

class ShoppingDoneAction(private val onShoppingDone: (Boolean) -> Unit) : Function0<Unit> {
    override fun invoke() {
        onShoppingDone(true)
    }
}
