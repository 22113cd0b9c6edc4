/*
 * ViewModel for a topic detail screen. It keeps the view state in a lazily created
 * MutableStateFlow, exposes it read-only as uiState, and sends one-off DetailEvent values through
 * a channel. Every state change goes through updateState with a reducer function. Loading starts
 * at construction on the IO dispatcher.
 */
package ai.inflection.pi.discover.detail

import ai.inflection.pi.discover.data.DiscoverRepository
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dispatchers.IoDispatcher
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.markdown.MarkdownParseOptions
import app.markdown.MarkdownParser

class TopicDetailViewModel(
    savedStateHandle: SavedStateHandle,
    internal val repository: DiscoverRepository,
    internal val ioDispatcher: IoDispatcher,
    private val mainDispatcher: CoroutineDispatcher,
) : ViewModel() {

    internal val uiStateHolder = MarkdownParser(MarkdownParseOptions(autolink = false))
    /**
     * Holds a MutableStateFlow built on first access, and updateState and uiState share this one
     * instance.
     */
    internal val stateFlowLazy = lazy { InitialTopicDetailStateFactory() }
    val uiState by lazy { stateFlowLazy.value.asStateFlow() }
    /**
     * Rendezvous channel: send suspends until a collector takes the event, which is why postEffect
     * launches a coroutine. receiveAsFlow hands each event to only one collector.
     */
    private val eventChannel = Channel<DetailEvent>()
    val events = eventChannel.receiveAsFlow()

    /**
     * Falls back to an empty id when the saved state has no topicId.
     */
    val topicId: String = savedStateHandle.get<String>("topicId") ?: ""
    internal var contentUpdateJob: Job? = null

    /**
     * Partial events append to this text; the content job reparses whatever is latest.
     */
    internal val imageSourceFlow = MutableStateFlow("")

    init {
        // Cached detail is shown at once; otherwise the topic's event stream fills the state.
        viewModelScope.launch(ioDispatcher) { loadTopicDetailSuspend() }
    }

    internal fun postEffect(effect: DetailEvent) {
        viewModelScope.launch(mainDispatcher) { eventChannel.send(effect) }
    }

    fun onRelatedTopicClick(topicId: String) = GoToTopicReference(this)(topicId)

    fun onGenerateMoreIdeas() {
        viewModelScope.launch(ioDispatcher) { generateMoreIdeas() }
    }

    internal fun updateState(
        reducer: (TopicDetailViewState) -> TopicDetailViewState
    ) {
        // update applies the reducer atomically and retries it if another write lands first, so
        // one call can run a reducer more than once.
        stateFlowLazy.value.update(reducer)
    }

    companion object {
        /** Quiet time after the last streamed chunk before the markdown is parsed again. */
        internal const val UPDATE_DEBOUNCE_DELAY_MS = 100L
    }
}
