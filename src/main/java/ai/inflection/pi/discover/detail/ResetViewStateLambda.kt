/*
 * Stateless reducer that clears only isRelatedTopicsLoading and copies every other field
 * unchanged.
 */
package ai.inflection.pi.discover.detail

internal object ResetViewStateLambda : (TopicDetailViewState) -> TopicDetailViewState {
  override fun invoke(state: TopicDetailViewState): TopicDetailViewState
      = state.copy(
        isRelatedTopicsLoading = false
      )
}
