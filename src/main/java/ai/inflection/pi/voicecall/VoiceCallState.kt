/*
 * The states a voice call moves through, which the collector maps to titles, buttons and
 * visualizer settings; UserSpeaking carries its VoiceMode and LimitExceeded the message shown to
 * the user.
 */
package ai.inflection.pi.voicecall

sealed interface VoiceCallState {
    object Thinking : VoiceCallState

    object Speaking : VoiceCallState

    data class UserSpeaking(val state: VoiceMode) : VoiceCallState

    object Idle : VoiceCallState

    object Ending : VoiceCallState

    object Reconnecting : VoiceCallState

    object TurnUpVolume : VoiceCallState

    object CanYouHear : VoiceCallState

    data class LimitExceeded(val message: String) : VoiceCallState {
        /**
         * The label used when the state is logged, such as LIMIT_EXCEED(message=x) for message x.
         */
        override fun toString(): String = "LIMIT_EXCEED(message=$message)"
    }

    object PlaybackFailed : VoiceCallState

    companion object {
        /** The user's turn, as the call view names it. */
        fun Listening(mode: VoiceMode): VoiceCallState = UserSpeaking(mode)
    }
}
