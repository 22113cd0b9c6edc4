/*
 * Results an engine emits: confirmed text, partial text, or a recognizer error.
 */
package ai.inflection.pi.speech

sealed interface SpeechResult {
    data class FullText(val text: String) : SpeechResult

    data class RecognizerError(val error: AzureSpeechError) : SpeechResult

    data class PartialText(val partialText: String) : SpeechResult
}
