/*
 * Returns a copy of the state that hides the chat popup and drops the selected chat.
 */
package ai.inflection.pi.sidemenu.viewModel

import ai.inflection.pi.sidemenu.model.ChatHistoryState

internal object ResetStateLambda : (ChatHistoryState) -> ChatHistoryState {
    override fun invoke(current: ChatHistoryState): ChatHistoryState {
        return current.copy(showChatPopup = false, selectedChatItem = null)
    }
}
