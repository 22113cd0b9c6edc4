package ai.inflection.pi.profile.mystuff.view

import ai.inflection.pi.messaging.views.ShoppingBundleRestorer
import ai.inflection.pi.profile.mystuff.view.model.ShoppingList
import ai.inflection.pi.profile.mystuff.view.viewModel.ShoppingViewModel
import androidx.navigation.NavController

/**
 * Opens the product view, then stores the tapped list in the saved state of the entry below it,
 * the screen that was tapped.
 */
internal class ShoppingListClickHandler(
    private val navController: NavController,
    private val shoppingItem: ShoppingList?,
    private val viewModel: ShoppingViewModel
) : Function0<Unit> {
    override fun invoke() {
        // The click is tracked before navigating away.
        ShoppingBundleRestorer.trackEvent(
            "mystuff_click",
            "shopping_list_click",
            viewModel,
            "my_stuff:shopping_list_click mystuff"
        )
        navController.navigate("PisPickProductView")
        // Now the entry below the current one is the screen that was tapped, where the product view
        // reads these values.
        // The key names must match what the reading screen expects. A null shoppingItem stores
        // null under every key.
        navController.previousBackStackEntry?.savedStateHandle?.set(
            "cardItem_list",
            shoppingItem?.data?.cardItems
        )
        navController.previousBackStackEntry?.savedStateHandle?.set(
            "offerList",
            shoppingItem?.data?.offers
        )
        navController.previousBackStackEntry?.savedStateHandle?.set(
            "title",
            shoppingItem?.title
        )
        navController.previousBackStackEntry?.savedStateHandle?.set(
            "searchFor",
            shoppingItem?.data?.qualifierString
        )
        navController.previousBackStackEntry?.savedStateHandle?.set(
            "conversationId",
            shoppingItem?.conversationId
        )
        navController.previousBackStackEntry?.savedStateHandle?.set(
            "id",
            shoppingItem?.id
        )
    }
}
