package ai.inflection.pi.messaging

/** Who wrote a message: the user (history direction "inbound"), Pi ("outbound"), or neither. */
enum class MessageSender { USER, PI, UNKNOWN }
