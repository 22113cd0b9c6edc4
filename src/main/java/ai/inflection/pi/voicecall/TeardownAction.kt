/*
 * Releases the audio player, creates a closing cue media source, then stops the player.
 */
package ai.inflection.pi.voicecall

import ai.inflection.pi.audio.AudioCue

internal suspend fun VoiceCallManagerImpl.teardownAction() {
    audioPlayer.release();
    audioPlayer.createMediaSource(AudioCue.ClosingCue);
    audioPlayer.stop();
}
