/*
 * Shows the Pi's Pick products destination by passing a Hilt-provided ShoppingViewModel and the
 * controller to PisPickProductView.
 */
package ai.inflection.pi.profile

import ai.inflection.pi.profile.mystuff.view.PisPickProductView
import ai.inflection.pi.profile.mystuff.view.viewModel.ShoppingViewModel
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

/**
 * Pi's Pick 상품 화면 목적지.
 */
class ShoppingRoute(
    private val navController: NavController,
) {

    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedVisibilityScope,
        it: NavBackStackEntry
    ) {
        val shoppingViewModel: ShoppingViewModel = hiltViewModel()
        // The third argument is always an empty list, so this route hands the view no preloaded
        // items of its own.
        PisPickProductView(shoppingViewModel, navController, emptyList())
    }

}
