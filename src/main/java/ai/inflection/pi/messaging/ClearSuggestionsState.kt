/*
 * Stateless reducer that resets the reminder data map to empty and keeps every other view-state
 * field.
 */
package ai.inflection.pi.messaging

import ai.inflection.pi.messaging.views.MessageViewState

object ClearSuggestionsState : (MessageViewState) -> MessageViewState {
    override fun invoke(currentState: MessageViewState): MessageViewState {
        return currentState.copy(
            reminderDataMap = emptyMap()
        )
    }

}
