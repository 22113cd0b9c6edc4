/*
 * Shows the My Stuff body destination by passing MyStuffView a full-width modifier, a Hilt
 * ShoppingViewModel and routing helpers.
 */
package ai.inflection.pi.profile

import ai.inflection.pi.profile.mystuff.view.MyStuffView
import ai.inflection.pi.profile.mystuff.view.viewModel.ShoppingViewModel
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

/**
 * My Stuff 본문 화면 목적지.
 */
class SentryShoppingRoute(
    private val navController: NavController,
) {

    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedVisibilityScope,
        it: NavBackStackEntry
    ) {
        // The modifier fills only the width; height is left to MyStuffView's own content.
        val modifierSentry = Modifier
            .fillMaxWidth()
        val shoppingViewModel: ShoppingViewModel = hiltViewModel()
        // ProfileRouter is built inline without remember, so each recomposition creates a fresh
        // one around the same controller.
        MyStuffView(modifierSentry, shoppingViewModel, ProfileRouter(navController), navController)
    }

}
