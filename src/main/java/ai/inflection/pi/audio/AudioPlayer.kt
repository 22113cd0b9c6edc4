package ai.inflection.pi.audio

import ai.inflection.pi.voicecall.FlatMapLatestRestartLambda
import kotlinx.coroutines.flow.StateFlow as J_2

interface AudioPlayer {
    fun createAudioItem(
        messageId: String,
        voiceName: String,
        speakingRate: Float,
        chunked: Boolean,
    ): AudioItem

    fun createMediaSource(
        sfx: AudioCue
    ): CuePlayback

    /**
     * True while audio is ready, set to play and not suppressed.
     */
    suspend fun isPlaying(
    ): Boolean

    fun startPlayback(
        speed: Float,
        mediaUri: String
    ): AudioSession.UriAudioSession

    fun release(
        sessionId: String
    )

    fun observeState(): J_2<AudioState>

    fun stop()

    fun release()
}

/** The session a message's speech plays in. */
typealias AudioItem = NamedAudioSession

/** The session a sound cue plays in. */
typealias CuePlayback = SfxAudioSession

/** Replays message [text] (its sid) in voice [id]. */
fun AudioPlayer.createAudioItem(text: String, id: String, speed: Float, chunked: Boolean): AudioItem =
    createAudioItem(messageId = text, voiceName = id, speakingRate = speed, chunked = chunked)
