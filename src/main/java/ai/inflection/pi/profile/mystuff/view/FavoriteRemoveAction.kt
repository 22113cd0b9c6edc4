package ai.inflection.pi.profile.mystuff.view

import ai.inflection.pi.profile.mystuff.view.model.FavoritesItem
import ai.inflection.pi.profile.mystuff.view.viewModel.ShoppingViewModel
import androidx.navigation.m_2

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
        // Throws NullPointerException when item or its id is null, before anything is deleted.
        model.deleteFavoritesItem(item?.id!!)
        val list: List<FavoritesItem>? =
            navController.h()?.d()?.b<List<FavoritesItem>>("favorite_list") as List<FavoritesItem>?
        if (list == null) {
            return
        }
        val newList =
            list.filter { it.id != item?.id }
        navController.h()?.d()?.c(newList, "favorite_list")
    }

}
