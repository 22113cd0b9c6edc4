package ai.inflection.pi.messaging

/** Kinds of chat message and prompt; [value] is the name sent with analytics events. */
enum class MessageType(val value: String) {
    TEXT("text"),
    VOICE("voice"),
    AUDIO_PERMISSION("audio_permission"),
    INITIAL("initial"),
}
