/*
 * Adds one lazy grid slot per favorite by calling d on the grid scope with the list size, two
 * nulls and a ContentTypeLookup that reports null for every item. Each slot renders
 * FavoritesGridItemContent for its index.
 */
package ai.inflection.pi.profile.mystuff.view

import ai.inflection.pi.profile.mystuff.view.model.FavoritesItem
import ai.inflection.pi.profile.mystuff.view.viewModel.ShoppingViewModel
import androidx.compose.foundation.lazy.grid.Q_2
import androidx.navigation.m_2

fun FavoritesGridContent(lazyGridScope: Q_2,
                                 favoritesList: List<FavoritesItem>,
                                 navController: m_2,
                                 viewModel: ShoppingViewModel) {
    lazyGridScope.d(favoritesList.size, null, null, ContentTypeLookup(NullContentType, favoritesList)) {index: Int ->
        FavoritesGridItemContent(favoritesList, index, navController, viewModel)
    }
}
