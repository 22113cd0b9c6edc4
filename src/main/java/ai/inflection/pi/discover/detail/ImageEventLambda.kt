/*
 * State reducer that copies an image event's URL and base64 data into the view state. The event
 * must be SSETopicEvent.Image, or the cast throws.
 */
package ai.inflection.pi.discover.detail

import ai.inflection.pi.discover.data.networking.model.SSETopicEvent

internal class ImageEventLambda(
    private val event: SSETopicEvent
) : (TopicDetailViewState) -> TopicDetailViewState {
    override fun invoke(state: TopicDetailViewState): TopicDetailViewState {
        return state.copy(
            imageUrl = (event as SSETopicEvent.Image).url,
            imageBase64 = event.base64
        )
    }
}
