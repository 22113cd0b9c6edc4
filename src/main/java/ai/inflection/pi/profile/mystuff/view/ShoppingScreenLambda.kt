/*
 * Recomposition entry that calls MyTodosShoppingScreen again with the captured screen arguments
 * and the composer it is given.
 */
package ai.inflection.pi.profile.mystuff.view

import ai.inflection.pi.profile.mystuff.view.viewModel.ShoppingViewModel
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class ShoppingScreenLambda(
    private val changed: Int, 
    private val viewModel: ShoppingViewModel, 
    private val navController: androidx.navigation.NavController, 
    private val listId: String, 
    private val popBackStack: Boolean
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // ORing in 1 sets the lowest changed bit, which Compose treats as forcing this call to
        // recompose; updateChangedFlags adapts the stored flags for the new call.
        MyTodosShoppingScreen(viewModel, navController, listId, popBackStack, p1, updateChangedFlags(changed or 1))
    }
}
