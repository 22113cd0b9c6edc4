/*
 * Waits a fixed pause, then flushes the buffered transcript text as one full phrase. run builds a
 * flow that emits a single Unit after the timeout, and the collector turns that into a FullText
 * event on the owner's events channel. run returns only after that send, so cancelling it during
 * the delay sends nothing.
 */
package ai.inflection.pi.speech

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

internal class PauseDetectionJob(
    private val owner: AzureSpeechRecognizer
) {
    suspend fun run() {
        flow<Unit> {
            PauseDelayEmitter().emit(
                collector = this
            )
        }
            .collect(
                PauseTranscriptCollector(
                    owner = owner
                )
            )
    }

    private class PauseDelayEmitter {
        suspend fun emit(collector: FlowCollector<Unit>) {
            delay(FULL_PHRASE_TIMEOUT_MS)
            collector.emit(Unit)
        }

        private companion object {
            // milliseconds to wait before the collected text segments are
            // sent as a full phrase
            const val FULL_PHRASE_TIMEOUT_MS = 1_000L
        }
    }

    private class PauseTranscriptCollector(
        private val owner: AzureSpeechRecognizer
    ) : FlowCollector<Unit> {
        override suspend fun emit(value: Unit) {
            // Segments are joined with no separator, so they must already carry their own spacing.
            val text = owner.textSegments.joinToString("")
            // Clearing right after joining makes segments added later start the next phrase.
            owner.textSegments.clear()
            owner.events.send(
                SpeechResult.FullText(text = text)
            )
        }
    }
}
