/*
 * Handles cancel in the reminder edit dialog. It passes showDialog and false to setFlagState, then
 * logs a cancel_click event only when a view model is present. A null view model skips the
 * logging.
 */
package ai.inflection.pi.profile.mystuff.view

import ai.inflection.pi.messaging.views.ShoppingBundleRestorer
import ai.inflection.pi.profile.mystuff.view.viewModel.ShoppingViewModel
import androidx.compose.runtime.MutableState

internal class ReminderCancelClickHandler(
    private val viewModel: ShoppingViewModel?,
    private val showDialog: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        setFlagState(showDialog, false)
        viewModel?.also { eventTrigger ->
            ShoppingBundleRestorer.trackEvent(
                "reminder_edit",
                "cancel_click",
                eventTrigger,
                "reminder_edit:cancel_click"
            )
        }
    }
}
