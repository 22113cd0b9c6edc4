/*
 * Reducer that empties the reminder data map and copies every other view-state field unchanged.
 */
package ai.inflection.pi.messaging

import ai.inflection.pi.messaging.views.MessageViewState

object ClearSuggestionsAltState : (MessageViewState) -> MessageViewState {
    override fun invoke(currentState: MessageViewState): MessageViewState {
        return currentState.copy(reminderDataMap = emptyMap())
    }
}
