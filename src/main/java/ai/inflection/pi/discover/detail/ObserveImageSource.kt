/*
 * While the scope is active, checks imageSourceFlow every 500 ms. When the text has changed since
 * the last pass, it parses the text into markdown nodes, stores them as content and clears
 * isLoading.
 */
package ai.inflection.pi.discover.detail

import ai.inflection.pi.ui.utils.getChildNodes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal suspend fun TopicDetailViewModel.observeImageSource(
  scope: CoroutineScope
) {
  // Matches the flow's initial empty text, so nothing is parsed before text arrives.
  var state = ""

  while (scope.isActive) {
    if (state == imageSourceFlow.value) {
      delay(500)
      continue
    }

    val source = imageSourceFlow.value
    updateState {
      val nodes = uiStateHolder.parse(source).getChildNodes()

      it.copy(
          content = nodes,
          isLoading = false
      )
    }

    state = source

    // Limit the frequency of text updates
    delay(500)
  }
}
