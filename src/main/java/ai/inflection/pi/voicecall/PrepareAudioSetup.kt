/*
 * Stores a media source for the opening cue as the current cue.
 */
package ai.inflection.pi.voicecall

import ai.inflection.pi.audio.AudioCue

internal fun VoiceCallManagerImpl.prepareAudioSetup() {
    this.cueSource = audioPlayer.createMediaSource(AudioCue.OpeningCue);
}
