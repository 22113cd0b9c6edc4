/*
 * Narrows an audio state flow to one event: the end of the sound effect session that played the
 * opening cue. Every other state is dropped. The session and its name are read from the manager at
 * each emission, not when collection starts, so a later change to sfxSession changes what passes.
 * Each downstream collection collects the upstream anew.
 */
package ai.inflection.pi.voicecall

import ai.inflection.pi.audio.AudioCue
import ai.inflection.pi.audio.AudioState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class AudioStateFilterFlow(
    private val upstream: Flow<AudioState>,
    private val manager: VoiceCallManagerImpl,
) : Flow<AudioState> {
    override suspend fun collect(collector: FlowCollector<AudioState>) {
        upstream.collect(FilterCollector(collector, manager))
    }

    // Lets through only the end of the current sound effect session when it plays the opening cue.
    private class FilterCollector(
        private val downstream: FlowCollector<AudioState>,
        private val manager: VoiceCallManagerImpl,
    ) : FlowCollector<AudioState> {
        override suspend fun emit(value: AudioState) {
            if (value is AudioState.AudioEnded &&
                value.session == manager.sfxSession &&
                manager.sfxSession?.sfxName == AudioCue.AudioCueDefaults.getName(AudioCue.OpeningCue)
            ) {
                downstream.emit(value)
            }
        }
    }
}
