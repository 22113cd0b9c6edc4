/*
 * Handles a tap on the favorites list: it logs a click event, navigates to the "favorites" route,
 * then stores the favorites in the new top entry's saved state under "favorite_list". The response
 * is read through a State when the tap happens, not when the handler is built. The secondary
 * constructor wraps a plain value in a fresh mutable state.
 */
package ai.inflection.pi.profile.mystuff.view

import ai.inflection.pi.messaging.views.ShoppingBundleRestorer
import ai.inflection.pi.profile.mystuff.view.model.FavoritesResponse
import ai.inflection.pi.profile.mystuff.view.viewModel.ShoppingViewModel
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.navigation.NavController

internal class FavoritesClickHandler(
    private val navController: NavController,
    private val viewModel: ShoppingViewModel,
    private val favoritesResponse: State<FavoritesResponse?>
) : Function0<Unit> {
    constructor(navController: NavController, viewModel: ShoppingViewModel, favoritesResponse: FavoritesResponse?) :
        this(navController, viewModel, mutableStateOf(favoritesResponse))

    override fun invoke() {
        ShoppingBundleRestorer.trackEvent(
            "mystuff_click",
            "favorite_list_click",
            viewModel,
            "mystuff:favorite_list_click"
        )
        // The favorites screen reads the list from its own entry, current once navigated.
        navController.navigate("favorites")
        // This must follow navigate, because before it the current entry is the calling screen. A
        // null response stores null.
        navController.currentBackStackEntry?.savedStateHandle?.set(
            "favorite_list",
            favoritesResponse.value?.favorites
        )
    }
}
