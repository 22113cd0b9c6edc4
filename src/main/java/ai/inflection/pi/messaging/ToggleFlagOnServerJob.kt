/*
 * Sends either a flag or an unflag request for messageId through the view model's apiService,
 * chosen by shouldFlag, which is fixed at construction.
 */
package ai.inflection.pi.messaging

/**
 * Flags / unflags the message on the server
 */
internal class ToggleFlagOnServerJob(
    private val shouldFlag: Boolean,
    private val viewModel: MessageViewModel,
    private val messageId: String,
) {

    suspend operator fun invoke() {
        when (shouldFlag) {
            true -> viewModel.apiService.flagMessage(messageId)
            false -> viewModel.apiService.unflagMessage(messageId)
        }
    }
}
