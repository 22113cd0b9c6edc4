package ai.inflection.pi.sidemenu.viewModel

import ai.inflection.pi.sidemenu.model.ChatHistoryState
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

internal class ChatHistoryFlowProvider(private val vm: SideMenuViewModel) : () -> StateFlow<ChatHistoryState> {
    override fun invoke(): StateFlow<ChatHistoryState> {
        // Gives a read-only view of vm._uiState: callers see every update but cannot write to
        // it.
        val flow: StateFlow<ChatHistoryState> = vm._uiState.asStateFlow()
        return flow
    }
}
