/*
 * Describes one to-do entry as read from JSON, with every field nullable so that absent keys do
 * not fail parsing.
 */
package ai.inflection.pi.profile.mystuff.view.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * title and completed are var, so they can be changed on a parsed instance without copying it.
 */
@JsonClass(generateAdapter = true)
data class Todo(
    @Json(name = "id") val id: String?,
    @Json(name = "userId") val userId: String?,
    @Json(name = "conversationId") val conversationId: String?,
    @Json(name = "title") var title: String?,
    @Json(name = "completed") var completed: Boolean?,
    @Json(name = "priority") val priority: String?,
    @Json(name = "tags") val tags: List<String>?,
    @Json(name = "createdAt") val createdAt: String?,
    @Json(name = "updatedAt") val updatedAt: String?,
)
