package ai.inflection.pi.speech

/** Where the speech recognizer is: not running, listening, or running with its audio ignored. */
enum class RecognizerState {
    STOPPED,
    STARTED,
    PAUSED,
}
