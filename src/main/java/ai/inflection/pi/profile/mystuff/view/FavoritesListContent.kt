/*
 * Forwards the favorites, controller and view model to FavoritesGrid, first passing changed with
 * its lowest bit set through F0_2.a; for example, 4 becomes 5.
 */
package ai.inflection.pi.profile.mystuff.view

import ai.inflection.pi.profile.mystuff.view.model.FavoritesItem
import ai.inflection.pi.profile.mystuff.view.viewModel.ShoppingViewModel
import androidx.compose.runtime.Composable
import androidx.compose.runtime.F0_2
import androidx.navigation.m_2

@Composable
fun FavoritesListContent(favoritesList: List<FavoritesItem>, navController: m_2, viewModel: ShoppingViewModel, changed: Int) {
    FavoritesGrid(F0_2.a(changed or 0x01), viewModel, navController, favoritesList)

}
