/*
 * Starts the reminder audio in a new coroutine without waiting for it, then asks the settings
 * manager to keep speaking.
 */
package ai.inflection.pi.voicecall

import io.sentry.android.core.SentryLogcatAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class UpdateTextLambda (
    private val model: VoiceCallViewModel
) {

    suspend operator fun invoke(
        coroutineScope: CoroutineScope
    )
    {
        // The reminder plays in its own coroutine; a failure there is only logged.
        coroutineScope.launch {
            try {
                    model.voiceCallManager.playReminder()
                } catch (e: Exception) {
                    // A null message is logged as the text "null".
                    SentryLogcatAdapter.e("reminderAudioException", e.message.toString())
                }
            }
            // Runs right after the launch is queued, so keepSpeaking never waits for the reminder
            // to finish or fail.
            model.settingsManager.keepSpeaking()
    }
}
