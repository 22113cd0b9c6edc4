package ai.inflection.pi.messaging

import ai.inflection.pi.messaging.networking.HistoryMessages
import kotlinx.coroutines.flow.FlowCollector

class HistoryLoadCollector(
    private val model: MessageViewModel,
) {
    suspend fun start() {
        model.messageHistoryProvider.historyFlow().collect(HistoryLoadHandler(model))
    }

    private class HistoryLoadHandler(
        private val model: MessageViewModel,
    ) : FlowCollector<List<HistoryMessages>> {
        /** Only the first page a chat sees can be the replay of another conversation's page. */
        private var first = true

        override suspend fun emit(messages: List<HistoryMessages>) {
            // A chat opened on another conversation (side menu, new chat) skips the replayed page.
            if (first.also { first = false } && model.messageHistoryProvider.recentSessionId() != model.conversationManager.activeSid()) return
            val chatMessages = messages.map(MessageUtils::toChatMessage)
            val messageViews = model.mapMessagesToViews(chatMessages)

            // During initial load, an empty history leaves the UI state untouched. Otherwise
            // static messages are dropped and the history views are appended to the remaining
            // ones.
            if (!model.uiState.isInitialLoad || messageViews.isNotEmpty()) {
                model.updateUiState {
                    it.copy(hasAlt = false)
                }
                model.processCardBlocks(messageViews)
                model.updateUiState {
                    // Messages the history holds too are replaced by their history form, so a
                    // reload of the same conversation does not show them twice.
                    val historyIds = messageViews.map { view -> view.data.id }.toSet()
                    it.copy(messages = it.messages.filter { message -> !message.data.isStaticMessage && message.data.id !in historyIds } + messageViews)
                }
            }

            val conversationManager = model.conversationManager
            // isInitialLoad is cleared only when the active sid equals the last-seen sid. An empty
            // history stores an empty last-message text.
            if (conversationManager.activeSid() == conversationManager.lastSeenSid()) {
                model.updateUiState { it.copy(isFetchingMessages = false) }
                conversationManager.updateLastMessageText(if (messages.isNotEmpty()) messages.last().text else "")
            }
        }
    }
}
