/*
 * Composable content that renders PisPickProductView with the captured view model, navController
 * and card items.
 */
package ai.inflection.pi.profile.mystuff.view

import ai.inflection.pi.profile.mystuff.view.model.CardItem
import ai.inflection.pi.profile.mystuff.view.viewModel.ShoppingViewModel
import androidx.compose.runtime.Composer
import androidx.compose.runtime.F0_2
import androidx.navigation.m_2

class ShoppingScreenContent(
    private val changed: Int,
    private val viewModel: ShoppingViewModel,
    private val navController: m_2,
    private val cardItem: List<CardItem>,
) : Function2<Composer?, Int?, Unit> {

    override fun invoke(composer: Composer?, unused: Int?) {
        PisPickProductView(
            F0_2.a(changed or 1),
            viewModel,
            composer,
            navController,
            cardItem
        )
    }
}
