/*
 * Forwards recognizer errors to listeners. Each error from the owner's error reporter is logged at
 * debug level, then sent as a RecognizerError event unless the owner is STOPPED. run suspends for
 * as long as the errors flow keeps emitting.
 */
package ai.inflection.pi.speech

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import logging.LogTag

internal class RecognitionStartCollector(
    private val owner: AzureSpeechRecognizer
) {
    suspend fun run(scope: CoroutineScope) {
        owner.errorReporter.errors.collect(
            ResultLogCollector(
                scope = scope,
                owner = owner
            )
        )
    }

    private class ResultLogCollector(
        private val scope: CoroutineScope,
        private val owner: AzureSpeechRecognizer
    ) : FlowCollector<AzureSpeechError> {
        override suspend fun emit(value: AzureSpeechError) {
            Log.d(LogTag.of(scope), value.toString())
            if (owner.state != RecognizerState.STOPPED) {
                owner.events.send(SpeechResult.RecognizerError(value))
            }
        }
    }
}
