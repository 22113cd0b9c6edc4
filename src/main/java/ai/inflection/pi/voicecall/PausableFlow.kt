package ai.inflection.pi.voicecall

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Passes upstream values on only while the call manager is not paused.
class PausableFlow(
    val upstream: Flow<Any>,
    val manager: VoiceCallManagerImpl
) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect {
            // Values arriving while paused are dropped, not buffered; resuming does not replay
            // them.
            if (!manager.isPaused) collector.emit(it)
        }
    }
}
