/*
 * Shows the purchase items destination by passing the controller and a Hilt-provided
 * ShoppingViewModel to PurchaseItemScreen.
 */
package ai.inflection.pi.profile

import ai.inflection.pi.profile.mystuff.view.PurchaseItemScreen
import ai.inflection.pi.profile.mystuff.view.viewModel.ShoppingViewModel
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

/**
 * 구매 항목 화면 목적지.
 */
class ShoppingCartRoute(
    private val navController: NavController,
) {

    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedVisibilityScope,
        it: NavBackStackEntry
    ) {
        // Scoped to this destination's back stack entry, so it is a separate ViewModel instance
        // from the one other profile routes obtain.
        val shoppingViewModel: ShoppingViewModel = hiltViewModel()
        PurchaseItemScreen(navHostController = navController, shoppingViewModel)
    }

}
