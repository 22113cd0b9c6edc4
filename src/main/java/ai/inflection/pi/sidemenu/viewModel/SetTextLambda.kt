/*
 * Returns a copy of the state with the rename text replaced by the given string.
 */
package ai.inflection.pi.sidemenu.viewModel

import ai.inflection.pi.sidemenu.model.ChatHistoryState

internal class SetTextLambda(private val newText: String) : (ChatHistoryState) -> ChatHistoryState {
    override fun invoke(state: ChatHistoryState): ChatHistoryState {
        return state.copy(renameText = newText)
    }
}
