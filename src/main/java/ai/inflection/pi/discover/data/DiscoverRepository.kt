/*
 * Declares the contract for loading the discover feed, streaming one topic's details, looking up
 * cached topics by id, and refreshing a topic's related list.
 */
package ai.inflection.pi.discover.data

import ai.inflection.pi.discover.data.networking.model.SSETopicEvent
import kotlinx.coroutines.flow.Flow
import model.DiscoverContents
import model.RelatedTopic

interface DiscoverRepository {
    suspend fun getDiscoverContents(): DiscoverContents?
    fun fetchTopicDetail(id: String): Flow<SSETopicEvent>
    fun getTopic(id: String): RelatedTopic?
    suspend fun regenerateRelatedTopics(parentId: String): List<RelatedTopic>
}
