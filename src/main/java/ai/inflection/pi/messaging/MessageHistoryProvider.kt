package ai.inflection.pi.messaging

import ai.inflection.pi.messaging.networking.HistoryMessages
import kotlinx.coroutines.flow.SharedFlow

interface MessageHistoryProvider {
    suspend fun fetchPastMessage(sessionId: String)
    /**
     * Tells callers whether fetchPastMessage may still return an older page.
     */
    fun hasMoreMessages(): Boolean
    fun getPastMessages(): SharedFlow<List<HistoryMessages>>
    fun getRecentMessages(): SharedFlow<List<HistoryMessages>>
    suspend fun fetchMostRecentMessages(sessionId: String)

    /** The conversation whose page the recent flow holds (and replays to a new chat); null before any. */
    fun recentSessionId(): String? = null
}
