/*
 * Same as PopUpToInclusiveAction: sets inclusive so popUpTo also removes the target destination.
 */
package ai.inflection.pi.login.ageverification

import androidx.navigation.PopUpToBuilder

class PopUpToInclusiveAlternate : Function1<PopUpToBuilder, Unit> {
    override fun invoke(popUpToBuilder: PopUpToBuilder) {
        popUpToBuilder.inclusive = true
    }
}
