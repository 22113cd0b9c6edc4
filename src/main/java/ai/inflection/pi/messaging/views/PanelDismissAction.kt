/*
 * Dismisses a panel without tracking: sets voiceEnabled to false, runs onDismiss, then runs the
 * caller-supplied update callback, in that order.
 */
package ai.inflection.pi.messaging.views

import ai.inflection.pi.messaging.MessageViewModel

class PanelDismissAction(
    private val viewModel: MessageViewModel,
    private val onDismiss: () -> Unit,
    private val update: () -> Unit
    ) : Function0<Unit> {
        override fun invoke() {
            viewModel.voiceEnabled.value = false
            onDismiss()
            update()
        }
    }
