package ai.inflection.pi.voicecall

import kotlinx.coroutines.withContext
import activityresult.ActivityEvent

/**
 * Each Stopped event (the app left the screen) sets muteState true, which ends the call.
 */
suspend fun VoiceCallViewModel.watchPermission() {
    activityResultStream.events
        .collect {
            if (it == ActivityEvent.Stopped) {
                withContext(mainDispatcher) {
                    muteState.value = true
                }
            }
        }
}
