/*
 * Closes a panel by first turning voice off, then running the caller's onDismiss callback, and
 * finally calling trackEvent with the close-click event name.
 */
package ai.inflection.pi.messaging.views

import ai.inflection.pi.messaging.MessageViewModel

class PanelCloseAction(
    private val viewModel: MessageViewModel,
    private val onDismiss: () -> Unit,
    ) : () -> Unit {
        override fun invoke() {
            viewModel.voiceEnabled.value = false
            onDismiss()
            viewModel.trackEvent("panel_view:close_panel_click", mapOf("panel_view:close_panel_click" to "close_panel_click"))
        }
    }
