/*
 * Fetches the chat quota from the server and stores the remaining count, the restoration date and
 * the current time in the conversation manager. It then copies the count and the restore message
 * into the view state.
 */
package ai.inflection.pi.voicecall

import ai.inflection.pi.root.networking.StartChatResponse
import com.skydoves.sandwich.getOrThrow
import java.util.Calendar

suspend fun VoiceCallViewModel.getMessageCountFromServerCoroutine() {
    // getOrThrow throws on a failed response, so the manager and the view state stay unchanged in
    // that case.
    val response: StartChatResponse = voiceSessionClient.startChat().getOrThrow()
    conversationManager.messageCount = response.remainingLimit
    conversationManager.setQuotaRestorationDate(response.quotaRestorationDate)
    conversationManager.lastSendTime = Calendar.getInstance().timeInMillis
    updateUiState {
        it.copy(
            remainingMessageCount = conversationManager.messageCount,
            remainingRestoreMessage = conversationManager.remainingRestoreMessage(),
        )
    }
}
