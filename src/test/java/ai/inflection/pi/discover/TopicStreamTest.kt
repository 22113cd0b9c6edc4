/*
 * Checks a topic's event stream at two levels. fetch runs TopicFetcherImpl against the test
 * server, using the app component's OkHttp client, event tracker and Moshi, and collects every
 * event it emits. detail instead feeds a fixed event sequence, or a cached topic, through an
 * anonymous DiscoverRepository into TopicDetailViewModel. It returns the first state that has
 * finished loading. The server tests check event order and content, and the view model tests check
 * the fields of TopicDetailViewState.
 */
package ai.inflection.pi.discover

import ai.inflection.pi.AppTest
import ai.inflection.pi.TestApp
import ai.inflection.pi.component
import ai.inflection.pi.discover.data.DiscoverRepository
import ai.inflection.pi.discover.data.networking.TopicFetcherImpl
import ai.inflection.pi.discover.data.networking.model.SSETopicEvent
import ai.inflection.pi.discover.data.networking.model.TopicsItem
import ai.inflection.pi.discover.detail.TopicDetailViewModel
import ai.inflection.pi.discover.detail.TopicDetailViewState
import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import model.DiscoverContents
import model.RelatedTopic
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A topic's event stream: how TopicFetcherImpl reads the server's events, and how the detail state takes each one. */
@RunWith(RobolectricTestRunner::class)
class TopicStreamTest : AppTest() {
    /**
     * The collection runs on Dispatchers.IO threads rather than on the blocked test thread.
     */
    private fun fetch(sid: String): List<SSETopicEvent> = runBlocking(Dispatchers.IO) {
        val c = component()
        // toList returns only once the flow completes, so a stream that never closes becomes a
        // TimeoutCancellationException after ten seconds instead of a hung test.
        withTimeout(10_000) { TopicFetcherImpl(c.okHttpClient.get(), c.eventsTracking.get(), c.moshi.get()).getTopicDetails(sid).toList() }
    }

    @Test
    fun serverEventsBecomeReceivedPartialsImageRelatedTopicsThenIdle() {
        // addTopic returns the sid the server knows the topic by. The same sid must come back in
        // the Received event and at the end of the image URL.
        val sid = TestApp.server.addTopic("Birdwatching")
        val events = fetch(sid)
        assertEquals(sid, (events.first() as SSETopicEvent.Received).sid)
        // Partial text arrives in pieces. Joining them in order rebuilds the markdown, which
        // starts with the topic's name as a level-two heading.
        assertTrue(events.filterIsInstance<SSETopicEvent.Partial>().joinToString("") { it.text }.startsWith("## Birdwatching\n"))
        assertTrue(events.filterIsInstance<SSETopicEvent.Image>().single().url!!.endsWith(sid))
        assertEquals(3, events.filterIsInstance<SSETopicEvent.RelatedTopics>().single().relatedTopics.size)
        // Idle closes the stream, after the related topics.
        assertEquals(SSETopicEvent.Idle, events.last())
    }

    @Test
    fun errorEventEndsAsFinishedThenIdle() {
        // The whole list is compared, so an unknown sid may yield no Received, Partial or other
        // event before Finished and Idle.
        assertEquals(listOf(SSETopicEvent.Finished, SSETopicEvent.Idle), fetch("no-such-topic"))
    }

    /** A detail view model on a repository that plays the given events (and caches the given topic). */
    private fun detail(cached: RelatedTopic?, vararg events: SSETopicEvent): TopicDetailViewState = runBlocking {
        // Only fetchTopicDetail and getTopic matter here. The first replays the given events as a
        // finite flow, and the second returns the cached topic or null.
        val repository = object : DiscoverRepository {
            override suspend fun getDiscoverContents(): DiscoverContents? = null
            override fun fetchTopicDetail(id: String): Flow<SSETopicEvent> = flowOf(*events)
            override fun getTopic(id: String) = cached
            override suspend fun regenerateRelatedTopics(parentId: String) = emptyList<RelatedTopic>()
        }
        // The topicId entry t1 matches the cached topic's id and the Received sid, so the view
        // model works on this topic.
        val vm = TopicDetailViewModel(SavedStateHandle(mapOf("topicId" to "t1")), repository, Dispatchers.IO, Dispatchers.IO)
        // Takes the first state in which both the content and the related topics have stopped
        // loading. A state that never gets there fails after five seconds.
        withTimeout(5_000) { vm.uiState.first { !it.isLoading && !it.isRelatedTopicsLoading } }
    }

    @Test
    fun streamedEventsFillTheDetail() {
        val state = detail(
            RelatedTopic("t1", "Knots", null, null, null, emptyList()),
            SSETopicEvent.Received("t1"),
            SSETopicEvent.Partial("## Knots\n\n"),
            SSETopicEvent.Partial("A **bowline** holds.\n"),
            SSETopicEvent.Image("http://img.example/knots", null),
            SSETopicEvent.RelatedTopics(listOf(TopicsItem("t2", "Hitches", null, null, null))),
            SSETopicEvent.Idle,
        )
        // The streamed text fills two content entries, the Image and RelatedTopics events fill
        // imageUrl and relatedTopics, and iconRes ends with one entry.
        assertEquals("Knots", state.title)
        assertEquals(2, state.content.size)
        assertEquals("http://img.example/knots", state.imageUrl)
        assertEquals(listOf("Hitches"), state.relatedTopics.map { it.title })
        assertEquals(1, state.iconRes.size)
    }

    @Test
    fun failedStreamEndsLoadingWithNothingShown() {
        // Even with no cached topic and only Finished and Idle, loading still ends, so detail
        // returns with an empty title and empty lists instead of timing out.
        val state = detail(null, SSETopicEvent.Finished, SSETopicEvent.Idle)
        assertTrue(state.content.isEmpty() && state.relatedTopics.isEmpty())
        assertEquals("", state.title)
    }

    @Test
    fun cachedTopicIsShownWithoutStreaming() {
        val related = RelatedTopic("t3", "Splices", null, null, null, emptyList())
        // With no events at all, the state comes only from the cached topic. Its markdown gives
        // one content entry, and its related topics pass through unchanged.
        val state = detail(RelatedTopic("t1", "Knots", "Tie **well**.", "http://img.example/k", null, listOf(related)))
        assertEquals(1, state.content.size)
        assertEquals(listOf(related), state.relatedTopics)
        assertFalse(state.iconRes.isEmpty())
    }
}
