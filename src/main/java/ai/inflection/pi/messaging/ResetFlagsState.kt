/*
 * Stateless reducer that turns off both the reminder bottom-sheet flag and the popup flag that
 * EnableFlagState sets.
 */
package ai.inflection.pi.messaging

import ai.inflection.pi.messaging.views.MessageViewState

internal object ResetFlagsState : (MessageViewState) -> MessageViewState {
    override fun invoke(currentState: MessageViewState): MessageViewState {
        return currentState.copy(
            isReminderBottomSheetViewOrNot = false,
            showPopup = false)
    }
}
