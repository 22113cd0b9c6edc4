/*
 * Gives a lazy grid its per-cell content: each cell renders a ProductCard for the CardItem at its
 * index, with the same navigation controller, view model, conversation id and offer list shared by
 * every cell.
 */
package ai.inflection.pi.profile.mystuff.view

import ai.inflection.pi.profile.mystuff.view.model.CardItem
import ai.inflection.pi.profile.mystuff.view.viewModel.ShoppingViewModel
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavController

class CardItemGridContent(
    private val items: List<CardItem>,
    private val navController: NavController,
    private val viewModel: ShoppingViewModel,
    private val conversationId: String,
    private val offer: List<String>
) : @Composable LazyGridItemScope.(index: Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyGridItemScope,
        index: Int
    ) {
        // items[index] throws when the grid reports more cells than items holds.
        ProductCard(
            items[index],
            navController,
            viewModel,
            conversationId,
            offer
        )
    }
}
