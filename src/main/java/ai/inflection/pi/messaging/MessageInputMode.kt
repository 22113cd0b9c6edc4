package ai.inflection.pi.messaging

/** How a message or call was started; [value] is the name sent with analytics events. */
enum class MessageInputMode(val value: String) {
    KEYBOARD("keyboard"),
    VOICE_INPUT("voice_input"),
}
