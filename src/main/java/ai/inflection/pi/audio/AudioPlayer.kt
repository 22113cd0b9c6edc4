package ai.inflection.pi.audio

import ai.inflection.pi.voicecall.FlatMapLatestRestartLambda
import kotlinx.coroutines.flow.J_2

interface AudioPlayer {
    fun createAudioItem(
        uri: String,
        name: String,
        playbackSpeed: Float,
        volumeControl: Boolean,
    ): AudioItem

    fun createMediaSource(
        sfx: AudioCue
    ): CuePlayback

    /**
     * Takes the caller's continuation and returns Any?, so the result may be the suspension marker
     * instead of the answer.
     */
    fun isPlaying(
        continuation: FlatMapLatestRestartLambda
    ): Any?

    fun playFromUri(
        playbackSpeed: Float,
        uri: String
    ): AudioSession.UriAudioSession

    fun setAudioSource(
        path: String
    )

    fun observeState(): J_2<AudioState>

    fun stop()

    fun release()
}
