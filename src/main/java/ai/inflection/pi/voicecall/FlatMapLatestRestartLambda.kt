/*
 * Calls fetchAudio on each invocation. When it returns true, forwards whatever
 * waitUntilAudioEnds(500L) emits. Otherwise, emits a single Unit at once, so downstream proceeds
 * either way.
 */
package ai.inflection.pi.voicecall

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

internal class FlatMapLatestRestartLambda(
    private val manager: VoiceCallManagerImpl,
) {
    suspend operator fun invoke(collector: FlowCollector<Unit>, value: Boolean): Unit {
        val audioPlayer = manager.audioPlayer
        val flow: Flow<Unit> = if (audioPlayer.fetchAudio()) {
            audioPlayer.waitUntilAudioEnds(500L)
        } else {
            flowOf(Unit)
        }
        collector.emitAll(flow)
    }
}
