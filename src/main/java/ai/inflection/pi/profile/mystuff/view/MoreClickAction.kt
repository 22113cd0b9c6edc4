/*
 * Handles the "more" click by logging an analytics event, then storing the open flag it receives.
 */
package ai.inflection.pi.profile.mystuff.view

import ai.inflection.pi.messaging.views.ViewAnalytics
import ai.inflection.pi.profile.mystuff.view.viewModel.ShoppingViewModel

class MoreClickAction(
    private val viewModel: ShoppingViewModel,
    private val isCliktoOpenDoneIntent: androidx.compose.runtime.MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(open: Boolean) {
        ViewAnalytics.logEvent("panel_view:more_click", "more_click", viewModel, "panel_view:more_click")
        isCliktoOpenDoneIntent.value = open
    }
}
