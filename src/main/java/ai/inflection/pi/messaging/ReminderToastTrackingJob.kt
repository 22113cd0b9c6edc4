/*
 * Checks the voice permission prompt once right away, then again every 60 seconds until the given
 * scope is no longer active.
 */
package ai.inflection.pi.messaging

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal class ReminderToastTrackingJob(private val viewModel: MessageViewModel) {

    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        MessageViewModel.showVoicePermissionPromptIfNeeded(viewModel = viewModel)

        /// Refresh every 60s while the scope is active
        while (coroutineScope.isActive) {
            // delay is cancellable, so cancelling the calling coroutine also ends the loop during
            // the wait.
            delay(TimeUnit.SECONDS.toMillis(60))

            MessageViewModel.showVoicePermissionPromptIfNeeded(viewModel = viewModel)
        }
    }

}
