/*
 * Holds a child conversation's sid, title, mode and message count as plain values.
 */
package ai.inflection.pi.messaging.views

public data class ChildConversation(
    val sid: String,
    val title: String,
    val mode: String,
    val messageCount: Int,
)
