/*
 * Contract for streaming one topic's details as a flow of events.
 */
package ai.inflection.pi.discover.data.networking

import ai.inflection.pi.discover.data.networking.model.SSETopicEvent

import kotlinx.coroutines.flow.Flow

interface TopicFetcher {
    fun getTopicDetails(id: String): Flow<SSETopicEvent>
}
