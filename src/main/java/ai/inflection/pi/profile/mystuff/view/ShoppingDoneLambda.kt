/*
 * Callback that stores each Boolean it receives into the isShoppingDone state.
 */
package ai.inflection.pi.profile.mystuff.view

import androidx.compose.runtime.MutableState

class ShoppingDoneLambda(private val isShoppingDone: MutableState<Boolean>) : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        isShoppingDone.value = value
    }
}
