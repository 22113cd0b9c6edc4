/*
 * Closes the panel when invoked. It first logs a close-click event through ViewAnalytics with the
 * view model, and then pops the navigation back stack.
 */
package ai.inflection.pi.profile.mystuff.view

import ai.inflection.pi.messaging.views.ViewAnalytics
import ai.inflection.pi.profile.mystuff.view.viewModel.ShoppingViewModel

class ClosePanelAction(
    private val viewModel: ShoppingViewModel,
    private val navController: androidx.navigation.NavController
) : () -> Unit {
    override fun invoke() {
        ViewAnalytics.logEvent("panel_view:close_panel_click", "close_panel_click", viewModel, "panel_view:close_panel_click")
        navController.popBackStack()
    }
}
