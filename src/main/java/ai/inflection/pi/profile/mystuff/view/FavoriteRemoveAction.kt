/*
 * Removes one favorite in two steps: the view model deletes it by id, and then the same id is
 * filtered out of the "favorite_list" saved on the current back stack entry. The item, model and
 * controller are set once in the constructor and read on every invoke.
 */
package ai.inflection.pi.profile.mystuff.view

import ai.inflection.pi.profile.mystuff.view.model.FavoritesItem
import ai.inflection.pi.profile.mystuff.view.viewModel.ShoppingViewModel
import androidx.navigation.NavController as m_2

class FavoriteRemoveAction: () -> Unit {

    private val item: FavoritesItem?
    private val model: ShoppingViewModel
    private val navController: m_2

    constructor(item: FavoritesItem?, model: ShoppingViewModel, navController: m_2) : super() {
        this.item = item
        this.model = model
        this.navController = navController
    }

    override fun invoke() {
        val model = model
        // If item or its id is null, !! throws here, before anything is deleted.
        model.deleteFavoritesItem(item?.id!!)
        val list: List<FavoritesItem>? =
            navController.currentBackStackEntry?.savedStateHandle?.get<List<FavoritesItem>>("favorite_list")
        // If there is no back stack entry, saved state handle or stored list, only the view model
        // delete takes effect.
        if (list == null) {
            return
        }
        // Keeps every entry whose id differs, so ids [1,2,3] with item 2 become [1,3].
        val newList =
            list.filter { it.id != item?.id }
        navController.currentBackStackEntry?.savedStateHandle?.set("favorite_list", newList)
    }

}
