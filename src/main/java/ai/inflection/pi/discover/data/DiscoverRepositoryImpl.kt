/*
 * Keeps one shared in-memory map from topic id to topic, which every network path in this class
 * fills. getDiscoverContents seeds it with the feed's topics and their nested children.
 * fetchTopicDetail adds a full topic once its stream reaches Idle. regenerateRelatedTopics needs a
 * cached parent that already has children, so a parent must first be loaded by one of the other
 * two paths. getTopic reads the map only and never fetches.
 */
package ai.inflection.pi.discover.data

import ai.inflection.pi.discover.data.DiscoverLogger.logDebug
import ai.inflection.pi.discover.data.networking.TopicFetcher
import ai.inflection.pi.discover.data.networking.TopicService
import ai.inflection.pi.discover.data.networking.model.RelatedTopicsRequest
import ai.inflection.pi.discover.data.networking.model.SSETopicEvent
import com.skydoves.sandwich.getOrThrow
import dispatchers.IoDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach
import model.DiscoverContents
import model.RelatedTopic
import model.RelatedTopicMapper

class DiscoverRepositoryImpl(
    private val topicFetcher: TopicFetcher,
    private val ioDispatcher: IoDispatcher,
    private val discoverClient: TopicService
) : DiscoverRepository {

    /**
     * Plain mutable map with no expiry; an id written again replaces the earlier entry.
     */
    private val topicsById = mutableMapOf<String, RelatedTopic>()

    override fun getTopic(id: String): RelatedTopic? {
        return topicsById[id]
    }

    override suspend fun regenerateRelatedTopics(parentId: String): List<RelatedTopic> =
        withContext(ioDispatcher) {
            // Returns an empty list when the parent was never cached or has no children, because
            // the request needs a child id as its cursor.
            val parent = topicsById[parentId] ?: return@withContext emptyList()
            val lastChild = parent.relatedTopics.lastOrNull() ?: return@withContext emptyList()
            try {
                // getOrThrow turns a failed response into an exception, which the catch below
                // handles.
                val response = discoverClient.fetchRelatedTopics(
                    RelatedTopicsRequest(
                        parentSid = parentId,
                        cursorSid = lastChild.id
                    )
                ).getOrThrow()
                // Example: parent P with children [A, B] sends cursor B; if the reply is [C, D],
                // both are cached and P is rewritten with children [C, D], while A and B stay in
                // the map.
                val topics = response.topics.map { topic ->
                    RelatedTopicMapper.map(topic).also { mapped ->
                        topicsById[mapped.id] = mapped
                    }
                }
                topicsById[parentId] = RelatedTopic(
                    id = parent.id,
                    title = parent.title,
                    content = parent.content,
                    imageUrl = parent.imageUrl,
                    imageBase64 = parent.imageBase64,
                    relatedTopics = topics
                )
                topics
            } catch (e: Exception) {
                logDebug("Related topics fetch Exception: ", e.message, "DiscoverRepositoryImpl")
                // On failure the parent's existing children are returned and the cache is left as
                // it was.
                parent.relatedTopics
            }
        }

    override suspend fun getDiscoverContents(): DiscoverContents? =
        withContext(ioDispatcher) {
            try {
                val response = discoverClient.fetchDiscover().getOrThrow()
                val rawTopics = response.topics
                // Top-level entries are keyed by the raw sid rather than by the mapped id.
                val items = rawTopics.map { topic ->
                    RelatedTopicMapper.map(topic).also { topicsById[topic.sid] = it }
                }
                // Cache the nested related topics as well so they can be looked up by id
                rawTopics
                    .flatMap { it.relatedTopics.orEmpty() }
                    .forEach { relatedTopic ->
                        topicsById[relatedTopic.sid] = RelatedTopicMapper.map(relatedTopic)
                    }
                DiscoverContents(
                    greeting = response.greeting,
                    topics = items
                )
            } catch (e: Exception) {
                logDebug("Discover fetch Exception: ", e.message, "DiscoverRepositoryImpl")
                // A failed request yields null, not an exception, and entries cached before the
                // failure stay in the map.
                null
            }
        }

    override fun fetchTopicDetail(id: String): Flow<SSETopicEvent> {
        // These accumulators are created once per call and are captured by the returned flow.
        var imageUrl: String? = null
        var imageBase64: String? = null
        var textContent: String? = null
        val relatedTopicList = mutableListOf<RelatedTopic>()
        // The title is read from the cache when this method is called, not when the stream is
        // collected.
        val title = topicsById[id]?.title.orEmpty()
        // onEach passes every event on to the collector unchanged and only records state as a side
        // effect.
        return topicFetcher.getTopicDetails(id).onEach { sseEvent ->
            when (sseEvent) {
                is SSETopicEvent.Image -> {
                    // A later Image event overwrites an earlier one.
                    imageUrl = sseEvent.url
                    imageBase64 = sseEvent.base64
                }
                is SSETopicEvent.Partial -> {
                    // Text chunks are appended in order of arrival, e.g. "Hel" then "lo" gives
                    // "Hello".
                    textContent = textContent.orEmpty() + sseEvent.text
                }
                is SSETopicEvent.RelatedTopics -> {
                    val topics = sseEvent.relatedTopics.map(RelatedTopicMapper::map)
                    relatedTopicList += topics
                }
                is SSETopicEvent.Received,
                SSETopicEvent.Finished -> {}
                SSETopicEvent.Idle -> {
                    // At Idle, whatever has arrived so far becomes the cached topic, and its
                    // children are cached too.
                    topicsById[id] = RelatedTopic(
                        id = id,
                        title = title,
                        content = textContent,
                        imageUrl = imageUrl,
                        imageBase64 = imageBase64,
                        relatedTopics = relatedTopicList
                    )
                    relatedTopicList.forEach { topicsById[it.id] = it }
                }
            }
        }
    }
}
