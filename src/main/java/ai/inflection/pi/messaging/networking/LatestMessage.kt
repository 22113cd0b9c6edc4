/*
 * Holds the latest message of a conversation; Moshi generates its adapter, and only
 * childConversation may be null, here a String rather than an object.
 */
package ai.inflection.pi.messaging.networking

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LatestMessage (val sid: String,
                          val text: String,
                          val direction: String,
                          val isFlagged: Boolean,
                          val sentAt: String,
                          val sharingRestricted: Boolean,
                          val mode: String,
                          val childConversation: String?)
