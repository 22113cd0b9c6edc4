/*
 * Applies each streamed topic event to the view model's state. Partial chunks build up the full
 * text in imageSourceFlow. The first chunk starts one background job that debounces the text and
 * re-parses it into content. Idle stops that job, parses the whole text once more and clears
 * loading.
 */
package ai.inflection.pi.discover.detail

import ai.inflection.pi.discover.data.networking.model.SSETopicEvent
import ai.inflection.pi.ui.utils.getChildNodes
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch

internal class SSEEventCollector(
    private val model: TopicDetailViewModel,
) : FlowCollector<SSETopicEvent> {
    override suspend fun emit(value: SSETopicEvent) {
        when (value) {
            is SSETopicEvent.Image -> model.updateState(ImageEventLambda(value))

            is SSETopicEvent.Partial -> {
                // The whole text gathered so far is parsed, not just this chunk.
                model.imageSourceFlow.value += value.text
                // The job field keeps it to one parse job per stream, so later chunks only add
                // text.
                if (model.contentUpdateJob == null) {
                    model.contentUpdateJob = model.viewModelScope.launch(model.ioDispatcher) {
                        // Parses only after text stops arriving for the delay, and collectLatest
                        // drops a parse that is still running when newer text comes in.
                        model.imageSourceFlow.debounce(TopicDetailViewModel.UPDATE_DEBOUNCE_DELAY_MS)
                            .collectLatest { content ->
                                model.updateState { currentViewState ->
                                    val updatedContent = model.uiStateHolder.parse(content)
                                        .getChildNodes()
                                    currentViewState.copy(content = updatedContent)
                                }
                            }
                    }
                }
            }

            is SSETopicEvent.RelatedTopics -> model.updateState(RelatedTopicsEventLambda(value))

            SSETopicEvent.Idle -> {
                // Waiting for the job to stop keeps a late update from overwriting the final
                // state.
                model.contentUpdateJob?.cancelAndJoin()
                model.contentUpdateJob = null
                // The cancelled job may not have parsed the last chunks yet, so the whole text is
                // parsed once more here.
                val content = model.uiStateHolder.parse(model.imageSourceFlow.value).getChildNodes()
                model.updateState { ResetViewStateLambda(it).copy(content = content, isLoading = false) }
            }

            is SSETopicEvent.Received -> {
                // Nothing
            }

            SSETopicEvent.Finished -> {
                // Nothing
            }
        }
    }
}
