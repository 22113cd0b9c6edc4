package ai.inflection.pi.voicecall

import kotlinx.coroutines.withContext
import permission.PermissionState

/**
 * Each Granted result sets muteState true; other results are ignored.
 */
suspend fun VoiceCallViewModel.watchPermission() {
    activityResultStream.events
        .collect {
            if (it == PermissionState.Granted) {
                withContext(mainDispatcher) {
                    muteState.value = true
                }
            }
        }
}
