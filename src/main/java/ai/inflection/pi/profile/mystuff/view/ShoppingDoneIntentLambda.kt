/*
 * Starts the shopping-done action in the background and, when asked to return to the previous
 * screen, leaves a marker for that screen in its saved state under the list id.
 */
package ai.inflection.pi.profile.mystuff.view

import ai.inflection.pi.profile.mystuff.view.model.ShoppingDoneRequest
import ai.inflection.pi.profile.mystuff.view.viewModel.ShoppingDoneAction
import ai.inflection.pi.profile.mystuff.view.viewModel.ShoppingViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

private fun ShoppingDoneIntentLambda(
    viewModel: ShoppingViewModel,
    doneIntentData: Ref.ObjectRef<ShoppingDoneRequest>,
    ispopBackStack: Boolean,
    navController: NavController,
    listId: String
) {
    // launch returns at once, so the back-stack write below can happen before ShoppingDoneAction
    // finishes; doneIntentData.element is read only when the coroutine runs.
    viewModel.viewModelScope.launch(viewModel.ioDispatcher) {
        ShoppingDoneAction(viewModel, doneIntentData.element)
    }

    if (viewModel.shoppingDoneStateFlow != null && ispopBackStack) {
        navController.previousBackStackEntry?.savedStateHandle?.set(
            key = listId,
            value = "doneIntentID"
        )
    }
}
