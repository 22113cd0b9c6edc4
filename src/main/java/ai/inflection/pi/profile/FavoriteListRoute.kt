/*
 * Shows the favorites destination by handing the controller and a Hilt-provided ShoppingViewModel
 * to FavoritesItemView.
 */
package ai.inflection.pi.profile

import ai.inflection.pi.profile.mystuff.view.FavoritesItemView
import ai.inflection.pi.profile.mystuff.view.viewModel.ShoppingViewModel
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

/**
 * 즐겨찾기 목록 화면 목적지.
 */
class FavoriteListRoute(
    private val navController: NavController,
) {

    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedVisibilityScope,
        it: NavBackStackEntry
    ) {
        // 저장된 즐겨찾기 목록 (읽기만 하고 사용하지 않음)
        val data =  navController.currentBackStackEntry?.savedStateHandle?.get<List<*>>("favorite_list")

        // hiltViewModel() scopes to the enclosing ViewModelStoreOwner, normally this destination's
        // back stack entry, so the instance survives recomposition while the entry stays on the
        // stack.
        val shoppingViewModel: ShoppingViewModel = hiltViewModel()
        FavoritesItemView(navController, shoppingViewModel)
    }

}
