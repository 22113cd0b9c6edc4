package ai.inflection.pi.messaging

/** Whose turn it is in the chat: the user may type, or Pi is answering. */
enum class MessagingTurn { USER, PI }
