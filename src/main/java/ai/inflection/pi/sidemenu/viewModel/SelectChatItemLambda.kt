/*
 * Returns a copy of the state that shows the chat popup for the given chat, which becomes the
 * selected one.
 */
package ai.inflection.pi.sidemenu.viewModel

import ai.inflection.pi.sidemenu.model.ChatHistoryState
import ai.inflection.pi.sidemenu.model.ConversationItem

internal class SelectChatItemLambda(private val chatItem: ConversationItem) : (ChatHistoryState) -> ChatHistoryState {
    override fun invoke(current: ChatHistoryState): ChatHistoryState {
        return current.copy(showChatPopup = true, selectedChatItem = chatItem)
    }
}
