/*
 * One to-do change: a nullable id plus optional fields that default to null.
 */
package ai.inflection.pi.profile.mystuff.view.model

/**
 * Only id has no default, so a caller can pass id and just the fields it sets, and the rest stay
 * null.
 */
@com.squareup.moshi.JsonClass(generateAdapter = true)
data class EditToDoItem(
    @com.squareup.moshi.Json(name = "id")
    val id: String?,
    @com.squareup.moshi.Json(name = "completed")
    val completed: Boolean? = null,
    @com.squareup.moshi.Json(name = "priority")
    val priority: String? = null,
    @com.squareup.moshi.Json(name = "title")
    val title: String? = null,
    @com.squareup.moshi.Json(name = "tags")
    val tags: List<String>? = null,
    @com.squareup.moshi.Json(name = "conversationId")
    val conversationId: String? = null
)
