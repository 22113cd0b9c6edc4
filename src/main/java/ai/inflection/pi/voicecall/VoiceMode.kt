package ai.inflection.pi.voicecall

/** How the user's turn is listened to: waiting for speech, hearing speech, or locked open by the user. */
enum class VoiceMode {
    SILENCE,
    VOICE_ACTIVITY,
    LOCKED;

    companion object {
        // The collector's names.
        val CONTINUOUS = SILENCE
        val MANUAL_PENDING = VOICE_ACTIVITY
    }
}
