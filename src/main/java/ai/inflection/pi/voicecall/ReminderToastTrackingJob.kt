/*
 * Repeats the session-break reminder check once a minute while the coroutine runs, recording
 * activity before every check except the first.
 */
package ai.inflection.pi.voicecall

import io.sentry.android.core.SentryLogcatAdapter
import kotlinx.coroutines.delay

internal class ReminderToastTrackingJob(
    private val model: VoiceCallViewModel,
    private val voiceCallState: VoiceCallState
) {
    suspend fun run() {
        try {
            VoiceCallViewModel.showReminderIfEnabled(model, voiceCallState)
            delay(60000L)
            while (true) {
                model.settingsManager.recordActivity()
                VoiceCallViewModel.showReminderIfEnabled(model, voiceCallState)
                delay(60000L)
            }
        } catch (exception: Exception) {
            // Any exception ends the loop and is logged, including the one delay throws when the
            // job is cancelled.
            SentryLogcatAdapter.e(
                "reminderTrackerException",
                exception.message.toString()
            )
        }
    }
}
