package ai.inflection.pi.voicecall

import ai.inflection.pi.audio.AudioPlayer
import ai.inflection.pi.audio.AudioState
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withTimeout

/**
 * Emits [Unit] each time the [AudioPlayer] reports [AudioState.AudioEnded], and once more when
 * [timeout] milliseconds have passed, which also ends the flow.
 */
fun AudioPlayer.waitUntilAudioEnds(timeout: Long): Flow<Unit> = flow {
    // The timeout cancels collection of the state flow. Catching it emits one final Unit and lets
    // the flow complete normally instead of failing.
    try {
        withTimeout(timeout) {
            observeState().collect {
                if (it is AudioState.AudioEnded) emit(Unit)
            }
        }
    } catch (e: TimeoutCancellationException) { emit(Unit) }
}
