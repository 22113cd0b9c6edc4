/*
 * Holds one message from a conversation's history; Moshi builds its adapter from this class, and
 * only isFlagged and childConversation may be null.
 */
package ai.inflection.pi.messaging.networking

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HistoryMessages (val sid: String,
                            val text: String,
                            val direction: String,
                            val isFlagged: Boolean?,
                            val sentAt: String,
                            val sharingRestricted: Boolean,
                            val mode: String,
                            val childConversation: ChildConversation?)
