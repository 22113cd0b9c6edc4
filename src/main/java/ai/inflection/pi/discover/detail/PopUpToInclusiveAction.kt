/*
 * Makes a navigation pop-up-to remove its target destination as well.
 */
package ai.inflection.pi.discover.detail

import androidx.navigation.PopUpToBuilder

internal object PopUpToInclusiveAction : (PopUpToBuilder) -> Unit {
    override fun invoke(builder: PopUpToBuilder) {
        builder.inclusive = true
    }
}
