/*
 * Loads chat history in pages of 100 through a Retrofit-made ChatHistoryApi and publishes them on
 * two shared flows. fetchMostRecentMessages loads the newest page and must run first: it stores
 * the cursor and marks the initial load done. fetchPastMessage then pages backwards from that
 * cursor until the server returns no cursor.
 */
package ai.inflection.pi.messaging

import ai.inflection.pi.messaging.networking.HistoryMessages
import android.util.Log
import api.ChatHistoryApi
import api.fetchChatHistory
import com.skydoves.sandwich.getOrThrow
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import logging.LogTag
import retrofit2.Retrofit

internal class MessageHistoryProviderImpl(retrofit: Retrofit) : MessageHistoryProvider {
    private val apiService: ChatHistoryApi = retrofit.create(ChatHistoryApi::class.java)

    /**
     * Replays the last page, or the empty list from a failure, to collectors that arrive late.
     */
    private val mutableRecentMessages = MutableSharedFlow<List<HistoryMessages>>(replay = 1)
    /**
     * With DROP_OLDEST and one buffer slot, emit never suspends; a slow collector loses the older
     * page instead.
     */
    private val mutablePastMessages =
        MutableSharedFlow<List<HistoryMessages>>(replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    private val recentMessages = mutableRecentMessages.asSharedFlow()
    private val pastMessages = mutablePastMessages.asSharedFlow()

    private var nextCursor: String? = null
    private var initialLoadDone = false
    private var recentSid: String? = null

    override fun recentSessionId(): String? = recentSid

    override suspend fun fetchPastMessage(sessionId: String) {
        val cursor = nextCursor
        // No cursor means no request and no emission, both before the first recent load and after
        // the last page.
        if (cursor != null) {
            try {
                val response = apiService.fetchChatHistory(100, nextBefore = cursor, sessionId = sessionId)
                    .getOrThrow()

                nextCursor = response.cursor

                mutablePastMessages.emit(response.messages.toList())
            } catch (e: Exception) {
                Log.d(LogTag.tagFor(this), "Failed to load next page of message")
                // The cursor stays unchanged on failure, so the next call retries the same page.
                mutablePastMessages.emit(emptyList())
            }
        }
    }

    override fun hasMoreMessages(): Boolean {
        // True before the first recent load so paging can start; afterwards only while a cursor
        // remains.
        return !initialLoadDone || nextCursor != null
    }

    override fun getPastMessages(): SharedFlow<List<HistoryMessages>> {
        return pastMessages
    }

    override fun getRecentMessages(): SharedFlow<List<HistoryMessages>> {
        return recentMessages
    }

    override suspend fun fetchMostRecentMessages(sessionId: String) {
        try {
            val response = apiService.fetchChatHistory(100, nextBefore = null, sessionId = sessionId)
                .getOrThrow()

            nextCursor = response.cursor
            initialLoadDone = true

            recentSid = sessionId
            mutableRecentMessages.emit(response.messages.toList())
        } catch (e: Exception) {
            // Set even on failure, so the replayed empty page is tied to this session.
            recentSid = sessionId
            mutableRecentMessages.emit(emptyList())
        }
    }

}
