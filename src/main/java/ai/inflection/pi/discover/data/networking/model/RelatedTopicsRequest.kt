/*
 * Request body pairing a parent topic sid with a cursor sid.
 */
package ai.inflection.pi.discover.data.networking.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RelatedTopicsRequest(
    val parentSid: String,
    val cursorSid: String
)
