/*
 * Builds a copy of the chat history state with no selected chat and the rename dialog closed,
 * clearing its text, error and in-progress flag.
 */
package ai.inflection.pi.sidemenu.viewModel

import ai.inflection.pi.sidemenu.model.ChatHistoryState

internal object ClearErrorMessageLambda : (ChatHistoryState) -> ChatHistoryState {
    override fun invoke(current: ChatHistoryState): ChatHistoryState {
        return current.copy(
            selectedChatItem = null,
            showRenameDialog = false,
            renameText = "",
            renameError = null,
            isRenameInProgress = false,
        )
    }
}
