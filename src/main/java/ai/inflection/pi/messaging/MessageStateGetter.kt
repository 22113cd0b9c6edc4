/*
 * Exposes the view model's uiStateFlow as a function value, returning the same flow on every call.
 */
package ai.inflection.pi.messaging

import ai.inflection.pi.messaging.views.MessageViewState
import kotlinx.coroutines.flow.StateFlow

internal class MessageStateGetter(private val viewModel: MessageViewModel) :
    () -> StateFlow<MessageViewState> {
    override fun invoke(): StateFlow<MessageViewState> {
        return viewModel.uiStateFlow
    }

}
