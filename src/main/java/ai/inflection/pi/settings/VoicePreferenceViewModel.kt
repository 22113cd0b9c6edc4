/*
 * Holds the voice-selection screen's observable state: the voice list and selected voice read once
 * from the settings manager, plus a playback state that player events clear. On creation it
 * collects the audio player's event stream on the IO dispatcher for the view model's lifetime. It
 * switches to the main dispatcher for each state write, while activeVoice is read and cleared from
 * the collector's thread.
 */
package ai.inflection.pi.settings

import ai.inflection.pi.analytics.AnalyticsTracker
import ai.inflection.pi.audio.AudioPlayer
import ai.inflection.pi.audio.PlayingVoice
import ai.inflection.pi.audio.PlaybackEvent

import android.util.Log

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import util.logTag

internal class VoicePreferenceViewModel(
    val settingsManager: SettingsManager,
    val audioPlayer: AudioPlayer,
    val analytics: AnalyticsTracker,
) : ViewModel() {

    val voices = settingsManager.availableVoices().toMutableStateList()
    val selectedVoice = mutableStateOf<VoiceOption?>(settingsManager.currentVoice())
    val playbackState = mutableStateOf<PlaybackEvent?>(null)
    var activeVoice: PlayingVoice? = null

    init {
        Log.d(logTag(), "available voices count: ${voices.size}")

        // Clears the playback state once the active voice is replaced, stopped or paused.
        viewModelScope.launch(Dispatchers.IO) {
            audioPlayer.playbackEvents().collect(PlaybackEventCollector())
        }
    }

    private inner class PlaybackEventCollector : FlowCollector<PlaybackEvent> {

        override suspend fun emit(value: PlaybackEvent) {
            // A replacement counts only when the previous voice's access token equals
            // activeVoice's, and this branch leaves activeVoice set.
            if (value is PlaybackEvent.VoiceChanged && value.previous.accessToken == activeVoice?.accessToken) {
                // The state is cleared only if activeVoice's uuid still appears in the voice list.
                if (voices.firstOrNull { it.uuid == activeVoice?.uuid } != null) {
                    withContext(Dispatchers.Main) {
                        playbackState.value = null
                    }
                }
            } else if (value is PlaybackEvent.PlaybackStopped || value is PlaybackEvent.PlaybackPaused) {
                // Stop or pause events that carry no voice are ignored.
                val voice = value.voice() ?: return
                if (voice != activeVoice) {
                    return
                }

                withContext(Dispatchers.Main) {
                    playbackState.value = null
                }
                // This runs back on the IO dispatcher once the main-thread write has finished.
                activeVoice = null
            }
        }
    }
}
