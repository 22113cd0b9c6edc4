/*
 * Clears focus unforced, then refreshes messages through loginPromptCallback; null targets are
 * skipped.
 */
package ai.inflection.pi.messaging

internal class MessageUpdateJob(private val viewModel: MessageViewModel) {
    suspend operator fun invoke() {

        viewModel.focusManager?.clearFocus(force = false)
        viewModel.loginPromptCallback?.refreshMessages()
    }
}
