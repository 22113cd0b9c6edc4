package ai.inflection.pi.profile.mystuff.view.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * count and userId are non-null, so parsing fails if either is missing or null.
 */
@JsonClass(generateAdapter = true)
data class ToDoResponse(
    @Json(name = "todos") val todos: List<Todo>?,
    @Json(name = "count") val count: Int,
    @Json(name = "userId") val userId: String,
)
