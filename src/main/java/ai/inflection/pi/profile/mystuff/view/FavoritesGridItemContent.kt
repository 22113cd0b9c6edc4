/*
 * Composable that draws items[index] as a FavoriteCard with the shared controller and view model,
 * so index must lie within items.
 */
package ai.inflection.pi.profile.mystuff.view

import ai.inflection.pi.profile.mystuff.view.model.FavoritesItem
import ai.inflection.pi.profile.mystuff.view.viewModel.ShoppingViewModel
import androidx.compose.runtime.Composable
import androidx.navigation.m_2

@Composable
fun FavoritesGridItemContent(items: List<FavoritesItem>, index: Int, navController: m_2, viewModel: ShoppingViewModel) {
    FavoriteCard(item = items[index],
        navController = navController,
        viewModel = viewModel)

}
