/*
 * Plays a thinking sound after the reminder text cue ends: when the ending sound effect session is
 * the manager's current one and carries that cue's name.
 */
package ai.inflection.pi.voicecall

import ai.inflection.pi.audio.AudioCue
import ai.inflection.pi.audio.AudioState
import kotlinx.coroutines.flow.FlowCollector

// Follows the reminder text sound with a thinking sound once it has finished playing.
internal class PlaybackEventCollector<T>(
  private val manager: VoiceCallManagerImpl,
) : FlowCollector<T> {

  /**
   * Every value is cast to AudioState, so a flow of any other type throws ClassCastException here.
   */
  override suspend fun emit(value: T) {
    (value as AudioState).let { audioState ->
      when (audioState) {
        is AudioState.AudioEnded -> {
          // Skips end events from sessions that have since been replaced in sfxSession.
          if (audioState.session == manager.sfxSession) {
            if (manager.sfxSession?.sfxName == AudioCue.AudioCueDefaults.getName(AudioCue.PiReminderTextSoundCue)) {
              manager.playPiThinkingSound()
            }
          }
        }
        else -> {}
      }
    }
  }
}
