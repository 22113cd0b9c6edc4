/*
 * After a 100 ms pause, replyMenuAction shows the reply pane with a one-element reply target list
 * holding the given message. ReplyMenuActionCoroutine wraps this call as a block for launch.
 */
package ai.inflection.pi.messaging

import ai.inflection.pi.messaging.views.MessageEntry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal suspend fun MessageViewModel.replyMenuAction(replyMessage: MessageEntry) {
    delay(100L)
    updateUiState { uiState ->
        uiState.copy(
            replyVisible = true,
            replyingToAssociatedMessage = listOf(replyMessage)
        )
    }
}

/** The reply menu action as a coroutine block, for launch. */
class ReplyMenuActionCoroutine(
    private val viewModel: MessageViewModel,
    private val replyMessage: MessageEntry,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument goes unused.
     */
    override suspend fun invoke(scope: CoroutineScope) = viewModel.replyMenuAction(replyMessage)
}
