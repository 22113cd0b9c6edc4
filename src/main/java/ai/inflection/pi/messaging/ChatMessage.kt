package ai.inflection.pi.messaging

/** A chat message (the data of one row of the message list). */
typealias ChatMessage = Message

