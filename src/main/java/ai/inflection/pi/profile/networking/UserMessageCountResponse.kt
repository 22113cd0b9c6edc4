/*
 * Holds the message count parsed from a JSON object's "count" field.
 */
package ai.inflection.pi.profile.networking

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserMessageCountResponse(val count: Int)
