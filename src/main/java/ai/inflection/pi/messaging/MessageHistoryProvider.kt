package ai.inflection.pi.messaging

import ai.inflection.pi.messaging.views.MessageEntry
import kotlinx.coroutines.flow.SharedFlow

interface MessageHistoryProvider {
    suspend fun fetchPastMessage(sessionId: String)
    /**
     * Tells callers whether fetchPastMessage may still return an older page.
     */
    fun hasMoreMessages(): Boolean
    fun getPastMessages(): SharedFlow<List<MessageEntry>>
    fun getRecentMessages(): SharedFlow<List<MessageEntry>>
    suspend fun fetchMostRecentMessages(sessionId: String)
}
