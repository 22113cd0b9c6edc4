/*
 * Creates a conversation id, under the parent conversation when one is set, stores it and then
 * calls onSubmitText.
 */
package ai.inflection.pi.messaging

import ai.inflection.pi.messaging.networking.ConversationRequest
import com.skydoves.sandwich.getOrThrow

suspend fun MessageViewModel.createConversationIdCoroutine() {
    val sid = if (uiState.parentConversationId?.isNotEmpty() == true) {
        apiService.createConversationIdWithParent(
            conversationRequest = ConversationRequest(
                parentSid = uiState.parentConversationId!!
            )
        )
    } else {
        apiService.createConversationId()
    }.getOrThrow().sid ?: ""
    // A failed response throws in getOrThrow, so both calls below are skipped; a null sid is
    // stored as an empty string.
    conversationManager.setSid(sid)
    onSubmitText()
}
