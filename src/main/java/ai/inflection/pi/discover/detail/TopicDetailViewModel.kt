package ai.inflection.pi.discover.detail

import ai.inflection.pi.discover.data.DiscoverRepository
import ai.inflection.pi.discover.data.networking.model.SSETopicEvent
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
    private val ioDispatcher: IoDispatcher,
    private val mainDispatcher: CoroutineDispatcher,
) : ViewModel() {

    internal val uiStateHolder = MarkdownParser(MarkdownParseOptions(autolink = false))
    /**
     * Lazy, so the initial state is built on the first read or update rather than at construction.
     */
    private val stateFlowLazy = lazy { MutableStateFlow(InitialTopicDetailStateFactory.instance) }
    val uiState by lazy { stateFlowLazy.value.asStateFlow() }
    /**
     * Unbuffered, so send suspends until the UI receives. Each event reaches only one collector.
     */
    private val eventChannel = Channel<DetailEvent>()
    val events = eventChannel.receiveAsFlow()

    val topicId: String = savedStateHandle.get<String>("topicId") ?: ""
    private var contentUpdateJob: Job? = null

    /**
     * Each Content event replaces this value, and observeImageSource reparses whatever is latest.
     */
    internal val imageSourceFlow = MutableStateFlow("")

    init {
        viewModelScope.launch(ioDispatcher) {
            repository.regenerateTopic(topicId).collect { event ->
                when (event) {
                    is SSETopicEvent.RelatedTopics -> {
                        updateState(RelatedTopicsEventLambda(event))
                    }

                    is SSETopicEvent.Metadata -> {
                        updateState { it.copy(title = event.title) }
                    }

                    is SSETopicEvent.Image -> {
                        updateState(ImageEventLambda(event))
                    }

                    is SSETopicEvent.Content -> {
                        imageSourceFlow.update { event.content }

                        // Only one observer runs at a time. Later Content events just update
                        // imageSourceFlow, and the running loop picks them up.
                        if (contentUpdateJob?.isActive == true) return@collect

                        // Launched as a child of the collecting coroutine, so it inherits
                        // ioDispatcher and is cancelled with viewModelScope.
                        contentUpdateJob = launch { observeImageSource(this) }
                    }

                    is SSETopicEvent.Error -> {
                        nextEvent(DetailEvent.Error)
                        updateState(ResetViewStateLambda)
                    }

                    else -> {
                        // ignore
                    }
                }
            }
        }
    }

    private fun nextEvent(effect: DetailEvent) {
        // Sent in its own coroutine on mainDispatcher, so the suspending send never stalls the
        // stream collector.
        viewModelScope.launch(mainDispatcher) { eventChannel.send(effect) }
    }

    internal fun updateState(
        reducer: (TopicDetailViewState) -> TopicDetailViewState
    ) {
        // update can rerun the reducer under concurrent writes, so reducers must have no side
        // effects.
        stateFlowLazy.value.update(reducer)
    }
}
