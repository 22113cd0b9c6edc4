/*
 * Configures popUpTo so the target destination is popped from the back stack too.
 */
package ai.inflection.pi.login.ageverification

import androidx.navigation.PopUpToBuilder

class PopUpToInclusiveAction : Function1<PopUpToBuilder, Unit> {
    override fun invoke(popUpToBuilder: PopUpToBuilder) {
        popUpToBuilder.inclusive = true
    }
}
