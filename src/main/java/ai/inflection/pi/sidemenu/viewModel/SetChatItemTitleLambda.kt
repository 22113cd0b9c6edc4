/*
 * Returns a copy of the state that selects the given chat and opens the rename dialog, prefilled
 * with its title or empty text when the title is null.
 */
package ai.inflection.pi.sidemenu.viewModel

import ai.inflection.pi.sidemenu.model.ChatHistoryState
import ai.inflection.pi.sidemenu.model.ConversationItem

internal class SetChatItemTitleLambda(private val item: ConversationItem) : (ChatHistoryState) -> ChatHistoryState {
    override fun invoke(current: ChatHistoryState): ChatHistoryState {
        val newName: String? = item.title
        return current.copy(
            selectedChatItem = item,
            showRenameDialog = true,
            renameText = newName ?: "",
        )
    }
}
